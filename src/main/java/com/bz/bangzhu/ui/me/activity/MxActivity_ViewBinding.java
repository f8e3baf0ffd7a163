/*
 * Binds MxActivity's list and empty-state view from its layout through ButterKnife, and nulls both
 * on unbind so the activity no longer refers to those views.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MxActivity_ViewBinding implements Unbinder {
  private MxActivity target;

  @UiThread
  public MxActivity_ViewBinding(MxActivity target) {
    // Uses the window's decor view as the root in which both ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MxActivity_ViewBinding(MxActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    // This lookup is required: a layout without an emptyView id fails here with an exception
    // rather than leaving the field null.
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MxActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
