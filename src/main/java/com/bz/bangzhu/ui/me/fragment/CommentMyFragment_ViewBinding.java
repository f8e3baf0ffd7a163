/*
 * Connects CommentMyFragment's two @BindView fields to views found by id in the fragment's layout,
 * and sets them back to null on unbind. Both lookups require the view, so binding fails if either
 * id is missing.
 */
package com.bz.bangzhu.ui.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class CommentMyFragment_ViewBinding implements Unbinder {
  private CommentMyFragment target;

  @UiThread
  public CommentMyFragment_ViewBinding(CommentMyFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMyFragment target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
