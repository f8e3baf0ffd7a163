/*
 * Binds MsgFragment's views for ButterKnife. The constructor finds each required view in source,
 * assigns it to the fragment field, and routes clicks on ivMsgAdd and tvMsgSearch to the
 * fragment's onClick through debouncing listeners. unbind clears those fields and listeners and
 * can succeed only once.
 */
package com.bz.bangzhu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class MsgFragment_ViewBinding implements Unbinder {
  private MsgFragment target;

  /**
   * The two click views are kept so that unbind can detach their listeners; tvMsgSearch has no
   * field in the fragment.
   */
  private View view2131296985;

  private View view2131297968;

  @UiThread
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, with a message naming the field
    // and method.
    view = Utils.findRequiredView(source, R.id.ivMsgAdd, "field 'ivMsgAdd' and method 'onClick'");
    target.ivMsgAdd = Utils.castView(view, R.id.ivMsgAdd, "field 'ivMsgAdd'", ImageView.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linLoading = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'linLoading'", LinearLayout.class);
    target.linNoNetwork = Utils.findRequiredViewAsType(source, R.id.conv_list_header, "field 'linNoNetwork'", LinearLayout.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
    view = Utils.findRequiredView(source, R.id.tvMsgSearch, "method 'onClick'");
    view2131297968 = view;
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
    MsgFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here before anything else is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMsgAdd = null;
    target.linLoading = null;
    target.linNoNetwork = null;
    target.lRecyclerView = null;
    target.mEptyView = null;

    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
  }
}
