/*
 * Connects CollectNeedFragment's list view and empty view to the views in its layout, and clears
 * both fields again on unbind.
 */
package com.bz.bangzhu.ui.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class CollectNeedFragment_ViewBinding implements Unbinder {
  private CollectNeedFragment target;

  @UiThread
  public CollectNeedFragment_ViewBinding(CollectNeedFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not an LRecyclerView; the message names
    // the field.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectNeedFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
