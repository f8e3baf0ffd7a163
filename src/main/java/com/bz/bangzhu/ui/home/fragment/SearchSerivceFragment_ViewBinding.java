/*
 * Connects the fragment's list and empty-view fields to views in the inflated layout, and sets
 * them to null again on unbind.
 */
package com.bz.bangzhu.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class SearchSerivceFragment_ViewBinding implements Unbinder {
  private SearchSerivceFragment target;

  @UiThread
  public SearchSerivceFragment_ViewBinding(SearchSerivceFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequired calls throw when the id is missing from the layout, so binding
    // fails at once instead of leaving a null field.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSerivceFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
