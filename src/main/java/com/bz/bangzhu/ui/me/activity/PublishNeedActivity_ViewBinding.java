/*
 * Binds lRecyclerView from the activity's layout when built and clears it on unbind.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class PublishNeedActivity_ViewBinding implements Unbinder {
  private PublishNeedActivity target;

  @UiThread
  public PublishNeedActivity_ViewBinding(PublishNeedActivity target) {
    // Uses the window's decor view as the root for finding the list view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishNeedActivity_ViewBinding(PublishNeedActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishNeedActivity target = this.target;
    // A second unbind throws, because the first one clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
  }
}
