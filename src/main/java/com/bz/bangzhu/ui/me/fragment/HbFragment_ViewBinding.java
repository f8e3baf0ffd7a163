/*
 * Connects HbFragment's four views (the two total text views, the list and the empty view) to the
 * layout by id, failing at bind time if any is missing. On unbind it nulls each of them and its
 * own target, so a second unbind throws.
 */
package com.bz.bangzhu.ui.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class HbFragment_ViewBinding implements Unbinder {
  private HbFragment target;

  @UiThread
  public HbFragment_ViewBinding(HbFragment target, View source) {
    this.target = target;

    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tvRedSum, "field 'tvSum'", TextView.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tvRedToday, "field 'tvToday'", TextView.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HbFragment target = this.target;
    // The guard stops a second unbind, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSum = null;
    target.tvToday = null;
    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
