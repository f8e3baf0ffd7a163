/*
 * Connects JumpServiceFragment's list and empty-view fields to the views in an inflated layout.
 * Butter Knife's findRequiredView throws if either id is missing. unbind sets both fields to null
 * so the fragment keeps no view references.
 */
package com.bz.bangzhu.ui.packet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class JumpServiceFragment_ViewBinding implements Unbinder {
  private JumpServiceFragment target;

  @UiThread
  public JumpServiceFragment_ViewBinding(JumpServiceFragment target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JumpServiceFragment target = this.target;
    // Because the first unbind clears target, a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEmptyView = null;
  }
}
