/*
 * Binds NearByActivity's list and empty view by id, and clears both fields on unbind, which throws
 * if called a second time.
 */
package com.bz.bangzhu.msg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class NearByActivity_ViewBinding implements Unbinder {
  private NearByActivity target;

  @UiThread
  public NearByActivity_ViewBinding(NearByActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearByActivity_ViewBinding(NearByActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
