/*
 * Wires the views of ServiceDetailActivity's layout into the activity's fields and sends taps on
 * four of them to the activity's single onClick method. The constructor looks up each view by id
 * under the source view, so the layout must already be set when it runs. unbind reverses the
 * wiring and may be called only once. The view fields held here let unbind detach the click
 * listeners after the activity's own fields have been set to null.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ServiceDetailActivity target;

  /**
   * Kept apart from target.linCollect so that unbind can still detach this view's listener after
   * that field is set to null; the other three view fields serve the same purpose.
   */
  private View viewLinCollect;

  private View viewLinCall;

  private View viewLinMsg;

  private View viewButApply;

  @UiThread
  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    // Uses the window's decor view as the search root, so every bound id must appear somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceDetailActivity_ViewBinding(final ServiceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error message.
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivServiceCollect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tvServiceCollect, "field 'tvCollect'", TextView.class);
    // The view is found once, cast for the field, stored for unbind and then given a listener.
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap calls onClick once.
    view = Utils.findRequiredView(source, R.id.linServiceCollect, "field 'linCollect' and method 'onClick'");
    target.linCollect = Utils.castView(view, R.id.linServiceCollect, "field 'linCollect'", LinearLayout.class);
    viewLinCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick with the tapped view, so the activity must tell
        // the sources apart by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linServiceCall, "field 'linCall' and method 'onClick'");
    target.linCall = Utils.castView(view, R.id.linServiceCall, "field 'linCall'", LinearLayout.class);
    viewLinCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linServiceMsg, "field 'linMsg' and method 'onClick'");
    target.linMsg = Utils.castView(view, R.id.linServiceMsg, "field 'linMsg'", LinearLayout.class);
    viewLinMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.butServiceApply, "field 'butApply' and method 'onClick'");
    target.butApply = Utils.castView(view, R.id.butServiceApply, "field 'butApply'", Button.class);
    viewButApply = view;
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
    ServiceDetailActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.linCollect = null;
    target.linCall = null;
    target.linMsg = null;
    target.butApply = null;

    // Detaching the listeners stops the views from holding references to the activity after
    // unbind.
    viewLinCollect.setOnClickListener(null);
    viewLinCollect = null;
    viewLinCall.setOnClickListener(null);
    viewLinCall = null;
    viewLinMsg.setOnClickListener(null);
    viewLinMsg = null;
    viewButApply.setOnClickListener(null);
    viewButApply = null;
  }
}
