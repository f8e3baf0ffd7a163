/*
 * Connects VisitorFragment's list and empty view to the layout by id, failing at bind time if
 * either is missing. On unbind it nulls both fields and its own target, so a second unbind throws.
 */
package com.bz.bangzhu.ui.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class VisitorFragment_ViewBinding implements Unbinder {
  private VisitorFragment target;

  @UiThread
  public VisitorFragment_ViewBinding(VisitorFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorFragment target = this.target;
    // The guard stops a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
