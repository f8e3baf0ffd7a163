/*
 * Connects NearDiaryFragment's annotated fields and its click handler to views inside a given root
 * view, and undoes that on unbind. The constructor looks up the list, the write button and the
 * empty view, failing if any is missing, and routes debounced clicks on the write button to
 * target.onClick. A second call to unbind throws IllegalStateException.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class NearDiaryFragment_ViewBinding implements Unbinder {
  private NearDiaryFragment target;

  /**
   * Kept so that unbind can detach the write button's click listener.
   */
  private View view2131297018;

  @UiThread
  public NearDiaryFragment_ViewBinding(final NearDiaryFragment target, View source) {
    this.target = target;

    View view;
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivWrite, "field 'ivWrite' and method 'onClick'");
    target.ivWrite = Utils.castView(view, R.id.ivWrite, "field 'ivWrite'", ImageView.class);
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NearDiaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call to unbind fail at the check above.
    this.target = null;

    target.lRecyclerView = null;
    target.ivWrite = null;
    target.mEptyView = null;

    view2131297018.setOnClickListener(null);
    view2131297018 = null;
  }
}
