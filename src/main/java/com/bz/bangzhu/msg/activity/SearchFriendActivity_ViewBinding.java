/*
 * Looks up SearchFriendActivity's search text field, LRecyclerView and empty view in the given
 * source view, by default the window's decor view, and assigns them to the activity's fields.
 * Lookups are required and type-checked, so a layout lacking one of these ids fails when binding.
 * unbind releases the activity reference before nulling the fields, and a second call throws
 * IllegalStateException.
 */
package com.bz.bangzhu.msg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class SearchFriendActivity_ViewBinding implements Unbinder {
  private SearchFriendActivity target;

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendActivity_ViewBinding(SearchFriendActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.ac_et_search, "field 'etSearch'", EditText.class);
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.mEptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.lRecyclerView = null;
    target.mEptyView = null;
  }
}
