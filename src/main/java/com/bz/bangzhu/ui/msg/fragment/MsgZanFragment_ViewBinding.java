/*
 * Connects MsgZanFragment to its layout. The constructor finds the required list view and empty
 * view in the given source view and stores them in the fragment, failing if either id is missing.
 * unbind sets both fields back to null and forgets the fragment.
 */
package com.bz.bangzhu.ui.msg.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MsgZanFragment_ViewBinding implements Unbinder {
  private MsgZanFragment target;

  @UiThread
  public MsgZanFragment_ViewBinding(MsgZanFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgZanFragment target = this.target;
    // The target is cleared on the first unbind, so any later call throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
