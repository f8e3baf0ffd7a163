/*
 * Assigns the fragment's list and empty view from its inflated layout, and clears them again on
 * unbind. unbind also drops the target, so it can succeed only once.
 */
package com.bz.bangzhu.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class OrderMy3Fragment_ViewBinding implements Unbinder {
  private OrderMy3Fragment target;

  @UiThread
  public OrderMy3Fragment_ViewBinding(OrderMy3Fragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMy3Fragment target = this.target;
    // Calling unbind again finds target already null and throws, because the first call cleared
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
