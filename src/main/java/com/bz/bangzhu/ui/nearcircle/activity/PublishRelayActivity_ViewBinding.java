/*
 * Binds PublishRelayActivity's list field to the lRecyclerView view found under a given root,
 * which defaults to the window's decor view, and clears the field on unbind.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class PublishRelayActivity_ViewBinding implements Unbinder {
  private PublishRelayActivity target;

  @UiThread
  public PublishRelayActivity_ViewBinding(PublishRelayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishRelayActivity_ViewBinding(PublishRelayActivity target, View source) {
    this.target = target;

    // Throws if the layout has no lRecyclerView of that class.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishRelayActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
  }
}
