/*
 * Adapts a list of strings to rows, with each row's TextView showing the string at its position.
 */
package com.bz.bangzhu.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;

public class TagListAdapter extends BaseAdapter<String> {

    public TagListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tag_list;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        TextView tvTag = (TextView) holder.getView(R.id.tvItemTag);
        tvTag.setText(mDataList.get(position));
    }

}
