/*
 * Connects EvaFragment's list and empty view to the inflated layout by id, failing at bind time if
 * either view is missing, and clears both fields on unbind. Unbind nulls its own target as well,
 * so it can run only once.
 */
package com.bz.bangzhu.ui.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class EvaFragment_ViewBinding implements Unbinder {
  private EvaFragment target;

  @UiThread
  public EvaFragment_ViewBinding(EvaFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
