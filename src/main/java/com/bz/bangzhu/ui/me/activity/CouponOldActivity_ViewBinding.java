/*
 * Binds the single LRecyclerView of the old-coupon screen, from the activity's decor view or from
 * a given root, and on unbind clears that field. No click handler is bound, so unbind has no
 * listener to detach and only nulls target and the field.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class CouponOldActivity_ViewBinding implements Unbinder {
  private CouponOldActivity target;

  @UiThread
  public CouponOldActivity_ViewBinding(CouponOldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponOldActivity_ViewBinding(CouponOldActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponOldActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
  }
}
