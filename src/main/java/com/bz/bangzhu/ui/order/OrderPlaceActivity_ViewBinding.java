/*
 * Wires the views of OrderPlaceActivity's layout into its fields and routes submit-button clicks
 * to its onClick, then undoes all of it in unbind. The one-argument constructor binds against the
 * activity's decor view. The two-argument one does the lookups. unbind may be called only once.
 */
package com.bz.bangzhu.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class OrderPlaceActivity_ViewBinding implements Unbinder {
  private OrderPlaceActivity target;

  private View butOrderPlaceView;

  @UiThread
  public OrderPlaceActivity_ViewBinding(OrderPlaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPlaceActivity_ViewBinding(final OrderPlaceActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception quoting this field and method if the layout lacks butOrderPlace. The
    // view is kept in butOrderPlaceView so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.butOrderPlace, "field 'butOrderPlace' and method 'onClick'");
    target.butOrderPlace = Utils.castView(view, R.id.butOrderPlace, "field 'butOrderPlace'", Button.class);
    butOrderPlaceView = view;
    // Butter Knife's DebouncingOnClickListener ignores rapid repeat clicks, which limits double
    // order submissions from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each remaining view must exist and have the given type; otherwise binding fails with the
    // quoted field name in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvOrderPlaceName, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvOrderPlaceTel, "field 'tvTel'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivOrderPlace, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderPlaceTitle, "field 'tvTitle'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvOrderPlaceNickname, "field 'tvNickname'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPlacePrice, "field 'tvPrice'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPlacePay_price, "field 'tvPayPrice'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvOrderPlaceMoney, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPlaceActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.butOrderPlace = null;
    target.tvName = null;
    target.tvTel = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.tvNickname = null;
    target.tvPrice = null;
    target.tvPayPrice = null;
    target.tvMoney = null;

    // Removing the listener cuts the click path back into the activity whose fields were just
    // cleared.
    butOrderPlaceView.setOnClickListener(null);
    butOrderPlaceView = null;
  }
}
