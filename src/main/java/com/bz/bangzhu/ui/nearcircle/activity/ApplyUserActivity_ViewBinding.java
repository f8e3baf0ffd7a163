/*
 * Binds the activity's list view and empty view by looking them up in a source view, by default
 * the window's decor view. `unbind` nulls both fields.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ApplyUserActivity_ViewBinding implements Unbinder {
  private ApplyUserActivity target;

  @UiThread
  public ApplyUserActivity_ViewBinding(ApplyUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyUserActivity_ViewBinding(ApplyUserActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with the quoted field description if the id is absent or of
    // another type.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyUserActivity target = this.target;
    // `target` is cleared on the first call, so a second `unbind` throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
