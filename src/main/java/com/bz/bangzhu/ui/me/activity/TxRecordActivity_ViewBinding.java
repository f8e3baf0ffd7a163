/*
 * Binds TxRecordActivity's lRecyclerView and its empty view by id, searching the window's decor
 * view unless another root is given; a missing id makes the lookup fail. unbind nulls both fields
 * and throws IllegalStateException if the bindings were already cleared.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class TxRecordActivity_ViewBinding implements Unbinder {
  private TxRecordActivity target;

  @UiThread
  public TxRecordActivity_ViewBinding(TxRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TxRecordActivity_ViewBinding(TxRecordActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    // Bound as a plain View with no type check, since the activity only hands it to setEmptyView.
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TxRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
