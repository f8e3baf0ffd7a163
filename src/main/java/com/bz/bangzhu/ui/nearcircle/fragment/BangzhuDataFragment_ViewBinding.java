/*
 * Binds the LRecyclerView from BangzhuDataFragment's layout to its lRecyclerView field, and clears
 * that field again on unbind so the fragment does not keep the view after it is destroyed.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class BangzhuDataFragment_ViewBinding implements Unbinder {
  private BangzhuDataFragment target;

  @UiThread
  public BangzhuDataFragment_ViewBinding(BangzhuDataFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BangzhuDataFragment target = this.target;
    // Calling unbind() a second time throws, because target was already set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
  }
}
