/*
 * Binds ContactsActivity's view fields to views found by id and forwards clicks on the search,
 * verification and group rows to target.onClick. The constructor fills the fields and sets the
 * three listeners. Unbind nulls every field, removes those listeners and clears target, so it can
 * run only once.
 */
package com.bz.bangzhu.msg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.bz.bangzhu.msg.jiguang.utils.sidebar.SideBar;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  private ContactsActivity target;

  /**
   * Holds the search_title view so unbind can remove its click listener.
   */
  private View view2131297620;

  /**
   * Holds the verify_ll view so unbind can remove its click listener.
   */
  private View view2131298188;

  /**
   * Holds the group_ll view so unbind can remove its click listener.
   */
  private View view2131296828;

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. A missing required id makes Utils throw, using the field description passed with
    // each lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", StickyListHeadersListView.class);
    target.mLetterHintTv = Utils.findRequiredViewAsType(source, R.id.group_dialog, "field 'mLetterHintTv'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", SideBar.class);
    // findRequiredView followed by castView does the same lookup as findRequiredViewAsType but
    // keeps the plain View for the listener and the stored field below.
    view = Utils.findRequiredView(source, R.id.search_title, "field 'mSearch_title' and method 'onClick'");
    target.mSearch_title = Utils.castView(view, R.id.search_title, "field 'mSearch_title'", LinearLayout.class);
    view2131297620 = view;
    // DebouncingOnClickListener drops rapid repeat clicks. All three rows call the same
    // target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNewFriendNum = Utils.findRequiredViewAsType(source, R.id.friend_verification_num, "field 'mNewFriendNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verify_ll, "field 'mVerify_ll' and method 'onClick'");
    target.mVerify_ll = Utils.castView(view, R.id.verify_ll, "field 'mVerify_ll'", LinearLayout.class);
    view2131298188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGroup_verification_num = Utils.findRequiredViewAsType(source, R.id.group_verification_num, "field 'mGroup_verification_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.group_ll, "field 'mGroup_ll' and method 'onClick'");
    target.mGroup_ll = Utils.castView(view, R.id.group_ll, "field 'mGroup_ll'", LinearLayout.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mView_line = Utils.findRequiredView(source, R.id.view_line, "field 'mView_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsActivity target = this.target;
    // A second unbind fails here instead of clearing fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
    target.mListView = null;
    target.mLetterHintTv = null;
    target.mSideBar = null;
    target.mSearch_title = null;
    target.mNewFriendNum = null;
    target.mVerify_ll = null;
    target.mGroup_verification_num = null;
    target.mGroup_ll = null;
    target.mView_line = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131298188.setOnClickListener(null);
    view2131298188 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
  }
}
