/*
 * Attaches NeedFragment's list and empty view to the views with those ids under the given root,
 * and unbind detaches both fields; each binder can be unbound only once.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class NeedFragment_ViewBinding implements Unbinder {
  private NeedFragment target;

  @UiThread
  public NeedFragment_ViewBinding(NeedFragment target, View source) {
    this.target = target;

    // Each lookup throws if no view has that id, and the list view must be an LRecyclerView.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call throws.
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
