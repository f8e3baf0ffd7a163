/*
 * Binds and clears the one view field of RelayServiceActivity for ButterKnife. The one-argument
 * constructor searches the activity's window decor view, and findRequiredViewAsType throws if the
 * view is missing or of another type. unbind nulls the field and may run only once; a second call
 * throws IllegalStateException.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class RelayServiceActivity_ViewBinding implements Unbinder {
  private RelayServiceActivity target;

  @UiThread
  public RelayServiceActivity_ViewBinding(RelayServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelayServiceActivity_ViewBinding(RelayServiceActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
  }
}
