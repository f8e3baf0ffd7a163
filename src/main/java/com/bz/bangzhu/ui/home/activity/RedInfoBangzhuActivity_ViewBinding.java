/*
 * Connects RedInfoBangzhuActivity to its layout. The constructor looks up each view by id in the
 * source view, assigns it to the matching activity field, and routes clicks on four views to
 * target.onClick. The one-argument constructor uses the window's decor view as the source. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once per
 * instance.
 */
package com.bz.bangzhu.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class RedInfoBangzhuActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is also how a repeated unbind is detected.
   */
  private RedInfoBangzhuActivity target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners.
   */
  private View addOrDelView;

  private View chatUserView;

  private View complaintView;

  private View redInfoView;

  @UiThread
  public RedInfoBangzhuActivity_ViewBinding(RedInfoBangzhuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedInfoBangzhuActivity_ViewBinding(final RedInfoBangzhuActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, so the layout must contain every one of these ids.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivChatHead, "field 'ivHead'", ImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivChatSex, "field 'ivSex'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvChatName, "field 'tvName'", TextView.class);
    target.tvZhiye = Utils.findRequiredViewAsType(source, R.id.tvChatZhiye, "field 'tvZhiye'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tvChatService, "field 'tvService'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvChatTag, "field 'tvTag'", TextView.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rvTag, "field 'rvTag'", RecyclerView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvChatSign, "field 'tvSign'", TextView.class);
    target.linRedInfo = Utils.findRequiredViewAsType(source, R.id.linHbDetailToplefe, "field 'linRedInfo'", LinearLayout.class);
    target.tvRedInfo = Utils.findRequiredViewAsType(source, R.id.tvHbDetailPrice, "field 'tvRedInfo'", TextView.class);
    View view;
    // tvChatDetailAddOrDel is both a bound field and a click source, so it is looked up once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tvChatDetailAddOrDel, "field 'tvDetailAddOrDel' and method 'onClick'");
    target.tvDetailAddOrDel = Utils.castView(view, R.id.tvChatDetailAddOrDel, "field 'tvDetailAddOrDel'", TextView.class);
    addOrDelView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then passes the view on to onClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linChatUser, "method 'onClick'");
    chatUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relChatComplaint, "method 'onClick'");
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linRedInfo, "method 'onClick'");
    redInfoView = view;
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
    RedInfoBangzhuActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are reset, so the instance counts as unbound even if a later step
    // fails.
    this.target = null;

    target.ivHead = null;
    target.ivSex = null;
    target.tvName = null;
    target.tvZhiye = null;
    target.ratingBar = null;
    target.tvService = null;
    target.tvTag = null;
    target.rvTag = null;
    target.tvSign = null;
    target.linRedInfo = null;
    target.tvRedInfo = null;
    target.tvDetailAddOrDel = null;

    // Removing the listeners drops the views' references to the anonymous classes that hold the
    // activity.
    addOrDelView.setOnClickListener(null);
    addOrDelView = null;
    chatUserView.setOnClickListener(null);
    chatUserView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
    redInfoView.setOnClickListener(null);
    redInfoView = null;
  }
}
