/*
 * Links PublishServiceActivity to its lRecyclerView. The one-argument constructor searches the
 * activity window's decor view for it, while the two-argument one searches a given view. unbind
 * clears both that field and the stored target.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class PublishServiceActivity_ViewBinding implements Unbinder {
  private PublishServiceActivity target;

  @UiThread
  public PublishServiceActivity_ViewBinding(PublishServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishServiceActivity_ViewBinding(PublishServiceActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishServiceActivity target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
  }
}
