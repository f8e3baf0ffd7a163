/*
 * Binds SearchContactsActivity's search box, list and empty view by id, and clears them in unbind.
 * The one-argument constructor searches the activity's window decor view. A second unbind throws
 * instead of clearing again.
 */
package com.bz.bangzhu.ui.msg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class SearchContactsActivity_ViewBinding implements Unbinder {
  private SearchContactsActivity target;

  @UiThread
  public SearchContactsActivity_ViewBinding(SearchContactsActivity target) {
    // The window's decor view is the root of the activity's views, so every bound id can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchContactsActivity_ViewBinding(SearchContactsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or, for the typed fields, if the view is not an
    // EditText or LRecyclerView. The text names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.ac_et_search, "field 'etSearch'", EditText.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContactsActivity target = this.target;
    // After the first unbind target is null, so a repeated call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
