/*
 * ButterKnife binding for AdNearCircleActivity: the constructor assigns lRecyclerView and tvPrice
 * from the layout and routes taps on butAd to onClick, and unbind clears these again.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class AdNearCircleActivity_ViewBinding implements Unbinder {
  private AdNearCircleActivity target;

  private View butAdView;

  @UiThread
  public AdNearCircleActivity_ViewBinding(AdNearCircleActivity target) {
    // Searches from the window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdNearCircleActivity_ViewBinding(final AdNearCircleActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvAdPrice, "field 'tvPrice'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.butAd, "method 'onClick'");
    butAdView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick.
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
    AdNearCircleActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.tvPrice = null;

    butAdView.setOnClickListener(null);
    butAdView = null;
  }
}
