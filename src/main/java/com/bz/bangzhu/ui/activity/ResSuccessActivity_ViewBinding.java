/*
 * Binds ResSuccessActivity's butResSeccess view, found in the given root (by default the window's
 * decor view), and routes its clicks to target.onClick() through a debouncing listener. unbind
 * detaches the listener and drops both references. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.bz.bangzhu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;

public class ResSuccessActivity_ViewBinding implements Unbinder {
  private ResSuccessActivity target;

  private View butResSeccessView;

  @UiThread
  public ResSuccessActivity_ViewBinding(ResSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResSuccessActivity_ViewBinding(final ResSuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.butResSeccess, "method 'onClick'");
    butResSeccessView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    butResSeccessView.setOnClickListener(null);
    butResSeccessView = null;
  }
}
