/*
 * Binds MyJoinActivity's list and empty-state view from its layout through ButterKnife, and
 * releases both on unbind.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MyJoinActivity_ViewBinding implements Unbinder {
  private MyJoinActivity target;

  @UiThread
  public MyJoinActivity_ViewBinding(MyJoinActivity target) {
    // Searches the window's decor view when no root view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyJoinActivity_ViewBinding(MyJoinActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a list view of another type, throws instead of
    // leaving a null field.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyJoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail with IllegalStateException.
    this.target = null;

    target.lRecyclerView = null;
    // Nulling the fields lets the activity drop its references to these views.
    target.mEptyView = null;
  }
}
