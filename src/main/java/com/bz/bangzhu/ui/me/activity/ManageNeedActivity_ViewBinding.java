/*
 * Binds ManageNeedActivity's list and empty view by resource id with Butter Knife. By default it
 * searches the window's decor view, and a missing view makes the lookup throw. unbind nulls both
 * fields, and calling it twice throws because target is cleared on the first call.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ManageNeedActivity_ViewBinding implements Unbinder {
  private ManageNeedActivity target;

  @UiThread
  public ManageNeedActivity_ViewBinding(ManageNeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageNeedActivity_ViewBinding(ManageNeedActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageNeedActivity target = this.target;
    // target is nulled before the fields so that a repeated unbind is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
