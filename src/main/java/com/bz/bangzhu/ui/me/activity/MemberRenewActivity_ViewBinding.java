/*
 * Connects MemberRenewActivity's lRecyclerView field to the view with the lRecyclerView id in its
 * layout through ButterKnife, and clears the field again on unbind.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MemberRenewActivity_ViewBinding implements Unbinder {
  private MemberRenewActivity target;

  @UiThread
  public MemberRenewActivity_ViewBinding(MemberRenewActivity target) {
    // When no root is given, the lookup searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberRenewActivity_ViewBinding(MemberRenewActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not an LRecyclerView.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRenewActivity target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
  }
}
