/*
 * Binds each ad entry from the mDataList held by BaseAdapter into item_ad, writing its position
 * and price values into the row's two text views.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.AdListData;

public class AdAdapter extends BaseAdapter<AdListData> {

    public AdAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ad;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView tvPosition = (TextView) holder.getView(R.id.tvItemAdPosition);
        TextView tvPrice = (TextView) holder.getView(R.id.tvItemAdPrice);

        tvPosition.setText(mDataList.get(position).getPosition());
        tvPrice.setText(mDataList.get(position).getPrice());
    }
}
