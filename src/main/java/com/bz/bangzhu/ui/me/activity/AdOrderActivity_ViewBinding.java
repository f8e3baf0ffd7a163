/*
 * ButterKnife binding for AdOrderActivity: the constructor looks up the seven views by id and
 * wires butAd to onClick, and unbind sets those fields to null and removes the listener. Fields
 * are set on the activity directly, so the binding must be created after the layout is set and
 * before any of the views are used.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class AdOrderActivity_ViewBinding implements Unbinder {
  private AdOrderActivity target;

  private View butAdView;

  @UiThread
  public AdOrderActivity_ViewBinding(AdOrderActivity target) {
    // Searches from the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdOrderActivity_ViewBinding(final AdOrderActivity target, View source) {
    this.target = target;

    // Each lookup checks both that the view exists and that it has the right type, naming the
    // field in the error when it fails.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivAdBg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvAdTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvAdContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvAdTime, "field 'tvTime'", TextView.class);
    target.tvHangye = Utils.findRequiredViewAsType(source, R.id.tvAdHangye, "field 'tvHangye'", TextView.class);
    target.tvBuyNum = Utils.findRequiredViewAsType(source, R.id.tvAdBuy_num, "field 'tvBuyNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvAdPrice, "field 'tvPrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.butAd, "method 'onClick'");
    butAdView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so the payment screen is not opened twice
    // by one quick double tap.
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
    AdOrderActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvHangye = null;
    target.tvBuyNum = null;
    target.tvPrice = null;

    // Removing the listener drops its reference to the activity held through target.
    butAdView.setOnClickListener(null);
    butAdView = null;
  }
}
