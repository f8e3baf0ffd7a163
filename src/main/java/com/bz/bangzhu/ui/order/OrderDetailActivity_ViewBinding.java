/*
 * ButterKnife view binding for OrderDetailActivity. A constructor looks up each bound id under a
 * root view and assigns the matching activity field. unbind clears those fields again and can
 * succeed only once per binding.
 */
package com.bz.bangzhu.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind sets it to null, which marks the binding as already
   * cleared.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The window's decor view is used as the root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not the given class, and
    // the quoted field name identifies the field in that failure message.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvOrderName, "field 'tvName'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tvOrderTel, "field 'tvTel'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivOrderImg, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTitle, "field 'tvTitle'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivOrderHead, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvOrderNickname, "field 'tvNickname'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvPrice'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPay_price, "field 'tvPayPrice'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvNo'", TextView.class);
    target.tvAddtime = Utils.findRequiredViewAsType(source, R.id.tvOrderAddtime, "field 'tvAddtime'", TextView.class);
    target.tvPaytime = Utils.findRequiredViewAsType(source, R.id.tvOrderPaytime, "field 'tvPaytime'", TextView.class);
    target.tvFinishtime = Utils.findRequiredViewAsType(source, R.id.tvOrderFinishtime, "field 'tvFinishtime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call to unbind ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a partly finished unbind cannot be run
    // again.
    this.target = null;

    // Nulling every field drops the activity's references to the views it was given.
    target.tvStatus = null;
    target.tvName = null;
    target.tvTel = null;
    target.ivImg = null;
    target.tvTitle = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvPrice = null;
    target.tvPayPrice = null;
    target.tvNo = null;
    target.tvAddtime = null;
    target.tvPaytime = null;
    target.tvFinishtime = null;
  }
}
