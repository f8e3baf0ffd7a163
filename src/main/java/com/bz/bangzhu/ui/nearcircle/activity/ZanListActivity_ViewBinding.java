/*
 * Looks up ZanListActivity's list view and empty-state view by id when the activity binds, and
 * sets both fields to null on unbind. There are no click targets, so there are no listeners to
 * detach. A missing id throws at bind time, and a second unbind throws IllegalStateException.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ZanListActivity_ViewBinding implements Unbinder {
  private ZanListActivity target;

  @UiThread
  public ZanListActivity_ViewBinding(ZanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZanListActivity_ViewBinding(ZanListActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    // Bound as a plain View, so any widget can serve as the empty state.
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ZanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
