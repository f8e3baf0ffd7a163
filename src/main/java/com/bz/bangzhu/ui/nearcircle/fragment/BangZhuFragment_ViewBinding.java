/*
 * Connects the views of the BangZhuFragment layout to that fragment's fields and sends clicks on
 * the add container to target.onClick(). The constructor looks up each required view in the source
 * view and stores it in the fragment, and unbind() later clears those fields and removes the click
 * listener. Binding must happen before the fragment uses the fields, and unbind can run only once.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class BangZhuFragment_ViewBinding implements Unbinder {
  private BangZhuFragment target;

  /**
   * Kept only so that unbind() can detach the click listener it set on this view.
   */
  private View linAddServiceAndNeedView;

  @UiThread
  public BangZhuFragment_ViewBinding(final BangZhuFragment target, View source) {
    this.target = target;

    View view;
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAddServiceAndNeed, "field 'tvAdd'", TextView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
    // The lookup label names the onClick method, so a missing view fails with a message that
    // points at the click binding.
    view = Utils.findRequiredView(source, R.id.linAddServiceAndNeed, "method 'onClick'");
    linAddServiceAndNeedView = view;
    // DebouncingOnClickListener drops a second click that comes before the first is handled, so a
    // fast double tap calls onClick() once.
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
    BangZhuFragment target = this.target;
    // A second unbind() call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.tvAdd = null;
    target.mEptyView = null;

    linAddServiceAndNeedView.setOnClickListener(null);
    linAddServiceAndNeedView = null;
  }
}
