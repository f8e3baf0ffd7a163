/*
 * Finds the fragment's list view and empty view in the inflated layout and assigns them to its
 * fields; unbind clears both fields again.
 */
package com.bz.bangzhu.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class Order1Fragment_ViewBinding implements Unbinder {
  private Order1Fragment target;

  @UiThread
  public Order1Fragment_ViewBinding(Order1Fragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Order1Fragment target = this.target;
    // target is nulled just after this check, so calling unbind twice throws here rather than
    // clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
