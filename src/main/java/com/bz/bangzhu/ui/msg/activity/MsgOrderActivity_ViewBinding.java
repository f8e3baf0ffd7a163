/*
 * Binds MsgOrderActivity's list and empty views by id and clears them again in unbind. The
 * one-argument constructor searches the activity's window decor view. unbind may run only once.
 */
package com.bz.bangzhu.ui.msg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MsgOrderActivity_ViewBinding implements Unbinder {
  private MsgOrderActivity target;

  @UiThread
  public MsgOrderActivity_ViewBinding(MsgOrderActivity target) {
    // The window's decor view is the root of every view in the activity, so every id in its layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgOrderActivity_ViewBinding(MsgOrderActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type. The text names the field in that
    // error.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgOrderActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
