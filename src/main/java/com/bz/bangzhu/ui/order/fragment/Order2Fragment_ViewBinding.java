/*
 * Butter Knife binding for Order2Fragment. The constructor finds the list and empty views in the
 * inflated source and assigns them to the fragment's fields, and unbind sets them back to null.
 * findRequiredView throws when an id is absent. Because target is nulled first, a second unbind
 * throws.
 */
package com.bz.bangzhu.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class Order2Fragment_ViewBinding implements Unbinder {
  private Order2Fragment target;

  @UiThread
  public Order2Fragment_ViewBinding(Order2Fragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Order2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
