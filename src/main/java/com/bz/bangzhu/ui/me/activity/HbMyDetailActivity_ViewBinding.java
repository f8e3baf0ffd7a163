/*
 * Binds the red packet detail screen's views and two click targets, from the decor view or from a
 * given root. The list, empty view, back image and both text views are stored in activity fields.
 * The back image and the detail button each get a debouncing listener that passes the clicked view
 * to onClick, which switches on its id. Both clickable views are kept in private fields so unbind
 * can detach their listeners after clearing the activity fields.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class HbMyDetailActivity_ViewBinding implements Unbinder {
  private HbMyDetailActivity target;

  private View ivHbBackView;

  private View butHbDetailView;

  @UiThread
  public HbMyDetailActivity_ViewBinding(HbMyDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HbMyDetailActivity_ViewBinding(final HbMyDetailActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
    View view;
    view = Utils.findRequiredView(source, R.id.ivHbBack, "field 'ivHbBack' and method 'onClick'");
    target.ivHbBack = Utils.castView(view, R.id.ivHbBack, "field 'ivHbBack'", ImageView.class);
    ivHbBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvRedInfoPrice, "field 'tvPrice'", TextView.class);
    target.tvRedInfo = Utils.findRequiredViewAsType(source, R.id.tvRedInfo, "field 'tvRedInfo'", TextView.class);
    // The detail button has no activity field, so it is only looked up as a View and kept in
    // butHbDetailView.
    view = Utils.findRequiredView(source, R.id.butHbDetail, "method 'onClick'");
    butHbDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HbMyDetailActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
    target.ivHbBack = null;
    target.tvPrice = null;
    target.tvRedInfo = null;

    // Clearing both listeners releases the anonymous classes that hold the activity as target.
    ivHbBackView.setOnClickListener(null);
    ivHbBackView = null;
    butHbDetailView.setOnClickListener(null);
    butHbDetailView = null;
  }
}
