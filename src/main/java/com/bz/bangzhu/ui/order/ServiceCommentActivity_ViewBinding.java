/*
 * Connects ServiceCommentActivity's lRecyclerView field to the view with id lRecyclerView,
 * searching the window's decor view unless another root is passed, and nulls the field on unbind.
 */
package com.bz.bangzhu.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ServiceCommentActivity_ViewBinding implements Unbinder {
  private ServiceCommentActivity target;

  @UiThread
  public ServiceCommentActivity_ViewBinding(ServiceCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceCommentActivity_ViewBinding(ServiceCommentActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCommentActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
  }
}
