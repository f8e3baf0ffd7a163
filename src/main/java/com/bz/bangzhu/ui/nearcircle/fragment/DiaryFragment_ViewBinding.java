/*
 * Finds DiaryFragment's list and empty view in the inflated layout by id and assigns them to its
 * fields, with the findRequired calls failing fast if either is absent; unbind nulls both again.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class DiaryFragment_ViewBinding implements Unbinder {
  private DiaryFragment target;

  @UiThread
  public DiaryFragment_ViewBinding(DiaryFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
