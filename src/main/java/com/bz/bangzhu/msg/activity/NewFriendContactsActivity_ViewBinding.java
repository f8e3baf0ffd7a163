/*
 * Binds NewFriendContactsActivity's LRecyclerView and empty view by id. On unbind it nulls both
 * fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.bz.bangzhu.msg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class NewFriendContactsActivity_ViewBinding implements Unbinder {
  private NewFriendContactsActivity target;

  @UiThread
  public NewFriendContactsActivity_ViewBinding(NewFriendContactsActivity target) {
    // The window's decor view is the search root, so binding must come after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewFriendContactsActivity_ViewBinding(NewFriendContactsActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFriendContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
