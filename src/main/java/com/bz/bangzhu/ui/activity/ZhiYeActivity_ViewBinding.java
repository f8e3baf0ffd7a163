/*
 * Looks up ZhiYeActivity's four bound view fields by id from a source view and nulls them again on
 * unbind. The single-argument constructor uses the activity window's decor view as the source.
 * Each lookup is required, so a missing view or a view of the wrong type fails at bind time with
 * the quoted field name in the message.
 */
package com.bz.bangzhu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.bz.bangzhu.msg.jiguang.utils.sidebar.SideBar;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class ZhiYeActivity_ViewBinding implements Unbinder {
  private ZhiYeActivity target;

  @UiThread
  public ZhiYeActivity_ViewBinding(ZhiYeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiYeActivity_ViewBinding(ZhiYeActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
    target.groupDialog = Utils.findRequiredViewAsType(source, R.id.group_dialog, "field 'groupDialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  /**
   * Works only once: target is cleared before the fields are nulled, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZhiYeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.mEptyView = null;
    target.groupDialog = null;
    target.sidebar = null;
  }
}
