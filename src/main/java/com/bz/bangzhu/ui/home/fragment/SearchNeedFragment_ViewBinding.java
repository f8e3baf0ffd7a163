/*
 * Assigns SearchNeedFragment's list and empty-view fields from views found under the given root,
 * and unbind sets them back to null.
 */
package com.bz.bangzhu.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class SearchNeedFragment_ViewBinding implements Unbinder {
  private SearchNeedFragment target;

  @UiThread
  public SearchNeedFragment_ViewBinding(SearchNeedFragment target, View source) {
    this.target = target;

    // Both lookups are required: ButterKnife throws if either id is missing from the layout, and
    // its message names the field.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes a second unbind call fail the check above instead of passing
    // silently.
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
