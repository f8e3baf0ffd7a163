/*
 * Binds MemberActivity's views by resource id with Butter Knife, searching the window's decor view
 * by default. Every lookup must succeed or it throws. The member button is found once and serves
 * both as the activity's Button field and as the view that forwards clicks to onClick(). unbind
 * nulls all eight fields and removes the click listener. It may run only once, and a second call
 * throws.
 */
package com.bz.bangzhu.ui.me.activity;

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

public class MemberActivity_ViewBinding implements Unbinder {
  private MemberActivity target;

  /**
   * Held separately from target.butMember so the listener can still be removed after target is
   * cleared.
   */
  private View butMemberView;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup is reused for the field and the listener. castView then checks that the view
    // is a Button and throws if it is not.
    view = Utils.findRequiredView(source, R.id.butMember, "field 'butMember' and method 'onClick'");
    target.butMember = Utils.castView(view, R.id.butMember, "field 'butMember'", Button.class);
    butMemberView = view;
    // The debouncing listener turns quick repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivMemberHead, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvMemberName, "field 'tvName'", TextView.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tvMemberEndtime, "field 'tvEndtime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvMemberNumber, "field 'tvNumber'", TextView.class);
    target.tvQy = Utils.findRequiredViewAsType(source, R.id.tvMemberQy, "field 'tvQy'", TextView.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.ivMemberTop, "field 'ivTop'", ImageView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.ivMemberSign, "field 'ivSign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberActivity target = this.target;
    // target is read and then nulled first, so a repeated unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.butMember = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvEndtime = null;
    target.tvNumber = null;
    target.tvQy = null;
    target.ivTop = null;
    target.ivSign = null;

    // The listener is detached so the view no longer calls into the unbound activity.
    butMemberView.setOnClickListener(null);
    butMemberView = null;
  }
}
