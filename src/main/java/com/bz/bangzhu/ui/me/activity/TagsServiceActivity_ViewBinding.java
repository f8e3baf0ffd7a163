/*
 * Binds TagsServiceActivity's lRecyclerView field to the view with that id, searching the window's
 * decor view unless another root is given. findRequiredViewAsType fails if the view is missing or
 * has the wrong type. unbind nulls the field and throws IllegalStateException if it is called a
 * second time.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class TagsServiceActivity_ViewBinding implements Unbinder {
  private TagsServiceActivity target;

  @UiThread
  public TagsServiceActivity_ViewBinding(TagsServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagsServiceActivity_ViewBinding(TagsServiceActivity target, View source) {
    this.target = target;

    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lRecyclerView = null;
  }
}
