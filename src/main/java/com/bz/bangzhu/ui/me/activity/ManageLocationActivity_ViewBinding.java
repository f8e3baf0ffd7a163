/*
 * Connects a ManageLocationActivity to its layout with Butter Knife and releases it again. The
 * constructor looks up the list, the empty view and the tvLocationBuy view by resource id, and
 * each must exist or the lookup throws. With one argument it searches the activity window's decor
 * view. unbind clears the activity's fields and the click listener, and a second call throws
 * because target is already null.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ManageLocationActivity_ViewBinding implements Unbinder {
  private ManageLocationActivity target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View tvLocationBuyView;

  @UiThread
  public ManageLocationActivity_ViewBinding(ManageLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageLocationActivity_ViewBinding(final ManageLocationActivity target, View source) {
    this.target = target;

    View view;
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
    // The view has no activity field. Its click just calls the activity's onClick().
    view = Utils.findRequiredView(source, R.id.tvLocationBuy, "method 'onClick'");
    tvLocationBuyView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageLocationActivity target = this.target;
    // Reading target and nulling it first makes a second unbind fail instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;

    tvLocationBuyView.setOnClickListener(null);
    tvLocationBuyView = null;
  }
}
