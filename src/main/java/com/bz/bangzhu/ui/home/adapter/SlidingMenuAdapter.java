/*
 * Shows a fixed ten rows of item_sliding with no data bound to them.
 */
package com.bz.bangzhu.ui.home.adapter;

import android.content.Context;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.UserInfo;

public class SlidingMenuAdapter extends BaseAdapter<UserInfo> {

    public SlidingMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sliding;
    }

    @Override
    public int getItemCount() {
        // The count ignores the data list, and binding leaves each row exactly as the layout
        // inflates it.
        return 10;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
    }
}
