/*
 * Binds BuyNewsActivity's form views from the layout and routes clicks on the image, time row,
 * industry row, submit button and city row to its onClick. Each clickable view is kept in its own
 * field so that unbind can detach its listener. unbind nulls every bound view field, can run only
 * once, and throws if called again.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class BuyNewsActivity_ViewBinding implements Unbinder {
  private BuyNewsActivity target;

  /**
   * The five click-wired views. Each one is read again only in unbind, to clear its listener.
   */
  private View view2131296895;

  private View view2131297128;

  private View view2131297126;

  private View view2131296437;

  private View view2131297125;

  @UiThread
  public BuyNewsActivity_ViewBinding(BuyNewsActivity target) {
    // Looks views up under the activity window's decor view, so it has to run after the content
    // layout is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyNewsActivity_ViewBinding(final BuyNewsActivity target, View source) {
    this.target = target;

    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etAdTitle, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etAdContent, "field 'etContent'", EditText.class);
    target.linAdImg = Utils.findRequiredViewAsType(source, R.id.linAdImg, "field 'linAdImg'", LinearLayout.class);
    // ivAdOss is both a bound field and a click target, so it is looked up once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.ivAdOss, "field 'ivOss' and method 'onClick'");
    target.ivOss = Utils.castView(view, R.id.ivAdOss, "field 'ivOss'", ImageView.class);
    view2131296895 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvAdTime, "field 'tvTime'", TextView.class);
    target.tvHangye = Utils.findRequiredViewAsType(source, R.id.tvAdHangye, "field 'tvHangye'", TextView.class);
    target.etBuy_num = Utils.findRequiredViewAsType(source, R.id.etAdBuy_num, "field 'etBuy_num'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvAdPrice, "field 'tvPrice'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvAdCity, "field 'tvCity'", TextView.class);
    // The time, industry, submit and city rows are click targets only and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.linAdTime, "method 'onClick'");
    view2131297128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAdHangye, "method 'onClick'");
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butAd, "method 'onClick'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAdCity, "method 'onClick'");
    view2131297125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the null check and the clearing below use one value after
    // this.target is set to null.
    BuyNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.linAdImg = null;
    target.ivOss = null;
    target.tvTime = null;
    target.tvHangye = null;
    target.etBuy_num = null;
    target.tvPrice = null;
    target.tvCity = null;

    // Listeners are removed before the references are dropped, so a later click on a view that is
    // still alive cannot reach the unbound activity.
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131297128.setOnClickListener(null);
    view2131297128 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131297125.setOnClickListener(null);
    view2131297125 = null;
  }
}
