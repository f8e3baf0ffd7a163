/*
 * Looks up the fragment's recycler view and empty view by id in the inflated layout and assigns
 * them to its fields; unbind drops the fragment reference and nulls both fields.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class EvaluateFragment_ViewBinding implements Unbinder {
  private EvaluateFragment target;

  @UiThread
  public EvaluateFragment_ViewBinding(EvaluateFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateFragment target = this.target;
    // A second unbind throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
