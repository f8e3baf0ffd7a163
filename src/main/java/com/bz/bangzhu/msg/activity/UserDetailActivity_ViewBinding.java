/*
 * Connects UserDetailActivity's profile views to its fields and routes three clickable views to
 * its onClick. The constructor looks up each view by id and fails on a missing or mistyped view.
 * The follow button is kept both as a field on the activity and as a listener holder here. unbind
 * must be called only once: it clears the target reference, nulls every field, then removes the
 * three listeners so they no longer reach the activity.
 */
package com.bz.bangzhu.msg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class UserDetailActivity_ViewBinding implements Unbinder {
  private UserDetailActivity target;

  /**
   * Held so that unbind can detach the follow button's listener after the activity field is
   * nulled.
   */
  private View tvDetailAddOrDelView;

  @UiThread
  public UserDetailActivity_ViewBinding(UserDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivChatHead, "field 'ivHead'", ImageView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivChatSex, "field 'ivSex'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvChatName, "field 'tvName'", TextView.class);
    target.tvZhiye = Utils.findRequiredViewAsType(source, R.id.tvChatZhiye, "field 'tvZhiye'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tvChatService, "field 'tvService'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvChatTag, "field 'tvTag'", TextView.class);
    target.rvTag = Utils.findRequiredViewAsType(source, R.id.rvTag, "field 'rvTag'", RecyclerView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvChatSign, "field 'tvSign'", TextView.class);
    // The follow button is looked up once and then cast, since it serves as both a field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.tvChatDetailAddOrDel, "field 'tvDetailAddOrDel' and method 'onClick'");
    target.tvDetailAddOrDel = Utils.castView(view, R.id.tvChatDetailAddOrDel, "field 'tvDetailAddOrDel'", TextView.class);
    tvDetailAddOrDelView = view;
    // The debounced listener forwards each accepted click to onClick, which acts according to the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The profile row and the complaint row have no fields on the activity; only their listeners
    // are set.
    view = Utils.findRequiredView(source, R.id.linChatUser, "method 'onClick'");
    linChatUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relChatComplaint, "method 'onClick'");
    relChatComplaintView = view;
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
    UserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.tvDetailAddOrDel = null;

    // Removing the listeners stops later clicks from calling onClick on an unbound activity.
    tvDetailAddOrDelView.setOnClickListener(null);
    tvDetailAddOrDelView = null;
    linChatUserView.setOnClickListener(null);
    linChatUserView = null;
    relChatComplaintView.setOnClickListener(null);
    relChatComplaintView = null;
  }

  /**
   * Listener holders for the two rows; Java allows these fields to be declared after the code
   * above that uses them.
   */
  private View linChatUserView;
  private View relChatComplaintView;
}
