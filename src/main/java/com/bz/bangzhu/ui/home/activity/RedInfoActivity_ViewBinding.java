/*
 * Binds RedInfoActivity's list, comment box and send button by view ID and wires the send button
 * to onClick through a debouncing click listener, so rapid repeat taps are ignored. unbind clears
 * those fields and the listener, and calling it twice throws.
 */
package com.bz.bangzhu.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class RedInfoActivity_ViewBinding implements Unbinder {
  private RedInfoActivity target;

  private View tvHbDetailCommentView;

  @UiThread
  public RedInfoActivity_ViewBinding(RedInfoActivity target) {
    // With no source view given, views are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedInfoActivity_ViewBinding(final RedInfoActivity target, View source) {
    this.target = target;

    View view;
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etHbDetailComment, "field 'etComment'", EditText.class);
    // The plain View is kept so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.tvHbDetailComment, "field 'tvHbDetailComment' and method 'onClick'");
    target.tvHbDetailComment = Utils.castView(view, R.id.tvHbDetailComment, "field 'tvHbDetailComment'", TextView.class);
    tvHbDetailCommentView = view;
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
    RedInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
    target.etComment = null;
    target.tvHbDetailComment = null;

    tvHbDetailCommentView.setOnClickListener(null);
    tvHbDetailCommentView = null;
  }
}
