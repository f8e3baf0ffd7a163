/*
 * Connects MsgCommentFragment to its layout. The constructor finds the list view and the empty
 * view in the source view and assigns them to the fragment's fields, failing if either id is
 * missing. unbind nulls those fields and drops the target reference.
 */
package com.bz.bangzhu.ui.msg.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MsgCommentFragment_ViewBinding implements Unbinder {
  private MsgCommentFragment target;

  @UiThread
  public MsgCommentFragment_ViewBinding(MsgCommentFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgCommentFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
