/*
 * Binds the coupon detail activity's views and its one click handler, and undoes both on unbind.
 * The one-argument constructor resolves the window's decor view and hands it to the two-argument
 * one. That constructor looks up each required view by id, stores it in a field of the activity,
 * and wraps the user row's click in a debouncing listener that calls onClick. The row is also kept
 * in linUserView so unbind can detach its listener after the activity fields are cleared.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class CouponDetailActivity_ViewBinding implements Unbinder {
  private CouponDetailActivity target;

  private View linUserView;

  @UiThread
  public CouponDetailActivity_ViewBinding(CouponDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponDetailActivity_ViewBinding(final CouponDetailActivity target, View source) {
    this.target = target;

    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCouponCode, "field 'tvCode'", TextView.class);
    target.tvZNum = Utils.findRequiredViewAsType(source, R.id.tvCouponZ_num, "field 'tvZNum'", TextView.class);
    target.tvUseValidate = Utils.findRequiredViewAsType(source, R.id.tvCouponUse_validate, "field 'tvUseValidate'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvCouponDate, "field 'tvDate'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivCouponHead, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvCouponName, "field 'tvName'", TextView.class);
    View view;
    // The row is fetched once as a plain View, so one reference serves the cast field, the stored
    // linUserView and the listener.
    view = Utils.findRequiredView(source, R.id.linCouponUser, "field 'linUser' and method 'onClick'");
    target.linUser = Utils.castView(view, R.id.linCouponUser, "field 'linUser'", LinearLayout.class);
    linUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponDetailActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.tvZNum = null;
    target.tvUseValidate = null;
    target.tvDate = null;
    target.ivHead = null;
    target.tvName = null;
    target.linUser = null;

    // Detaching the listener releases the anonymous class, which holds the activity as target.
    linUserView.setOnClickListener(null);
    linUserView = null;
  }
}
