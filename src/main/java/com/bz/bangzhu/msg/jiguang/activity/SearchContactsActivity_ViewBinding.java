/*
 * Connects SearchContactsActivity to its search layout with ButterKnife: ten views are fetched by
 * id into the activity's fields, and the back button is wired to the activity's onClick through a
 * debounced listener. The binding keeps the button view itself so that unbind can detach the
 * listener after clearing the fields. Bind once after the layout is set and unbind once, because a
 * repeat unbind throws.
 */
package com.bz.bangzhu.msg.jiguang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bz.bangzhu.R;
import com.bz.bangzhu.msg.jiguang.view.listview.NestedListView;

public class SearchContactsActivity_ViewBinding implements Unbinder {

  private SearchContactsActivity target;

  /**
   * Held only so unbind can remove the click listener; the activity has no field for this button.
   */
  private View pressBackView;

  @UiThread
  public SearchContactsActivity_ViewBinding(SearchContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchContactsActivity_ViewBinding(final SearchContactsActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.ac_et_search, "field 'mSearchEditText'", EditText.class);
    target.mNoConnect = Utils.findRequiredViewAsType(source, R.id.no_connect, "field 'mNoConnect'", TextView.class);
    target.mFriendListView = Utils.findRequiredViewAsType(source, R.id.ac_lv_filtered_friends_list, "field 'mFriendListView'", NestedListView.class);
    target.mMoreFriendLinearLayout = Utils.findRequiredViewAsType(source, R.id.ac_ll_more_friends, "field 'mMoreFriendLinearLayout'", LinearLayout.class);
    target.mFriendListLinearLayout = Utils.findRequiredViewAsType(source, R.id.ac_ll_filtered_friend_list, "field 'mFriendListLinearLayout'", LinearLayout.class);
    target.mGroupsListView = Utils.findRequiredViewAsType(source, R.id.ac_lv_filtered_groups_list, "field 'mGroupsListView'", NestedListView.class);
    target.mMoreGroupsLinearLayout = Utils.findRequiredViewAsType(source, R.id.ac_ll_more_groups, "field 'mMoreGroupsLinearLayout'", LinearLayout.class);
    target.mGroupListLinearLayout = Utils.findRequiredViewAsType(source, R.id.ac_ll_filtered_group_list, "field 'mGroupListLinearLayout'", LinearLayout.class);
    target.mSearchNoResultsTextView = Utils.findRequiredViewAsType(source, R.id.ac_tv_search_no_results, "field 'mSearchNoResultsTextView'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", ScrollView.class);
    // The description string appears in the error if ac_iv_press_back is missing; the view is not
    // cast because only setOnClickListener is needed.
    view = Utils.findRequiredView(source, R.id.ac_iv_press_back, "method 'onClick'");
    pressBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a burst of taps on back calls onClick once.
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
    SearchContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEditText = null;
    target.mNoConnect = null;
    target.mFriendListView = null;
    target.mMoreFriendLinearLayout = null;
    target.mFriendListLinearLayout = null;
    target.mGroupsListView = null;
    target.mMoreGroupsLinearLayout = null;
    target.mGroupListLinearLayout = null;
    target.mSearchNoResultsTextView = null;
    target.mSearchView = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the
    // button would otherwise keep alive.
    pressBackView.setOnClickListener(null);
    pressBackView = null;
  }
}
