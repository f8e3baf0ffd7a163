/*
 * Adapter for the search-history list: each row, inflated from item_search_history, shows in its
 * text view the string at that position of the inherited data list.
 */
package com.bz.bangzhu.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;

/**
 * 搜索历史：每行一个关键字
 */
public class HistoryAdapter extends BaseAdapter<String> {

    public HistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_history;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView tvHistory = holder.getView(R.id.tvItemHistory);
        tvHistory.setText(mDataList.get(position));
    }
}
