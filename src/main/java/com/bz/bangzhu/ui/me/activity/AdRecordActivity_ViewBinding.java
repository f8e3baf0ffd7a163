/*
 * Binds AdRecordActivity's list view and empty view from the layout and clears both on unbind. The
 * one-argument constructor looks them up under the activity window's decor view. unbind can run
 * only once, because a second call finds target null and throws.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class AdRecordActivity_ViewBinding implements Unbinder {
  private AdRecordActivity target;

  @UiThread
  public AdRecordActivity_ViewBinding(AdRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdRecordActivity_ViewBinding(AdRecordActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
