/*
 * Shows each AMap PoiItem in an item_poi row as the text its toString() returns, with no click
 * handling.
 */
package com.bz.bangzhu.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;

public class PoiAdapter extends BaseAdapter<PoiItem> {

    public PoiAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_poi;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        TextView textView = holder.getView(R.id.tvItemPoi);
        // Whatever PoiItem.toString() yields is the whole row text; no other field is read.
        textView.setText(mDataList.get(position).toString());
    }
}
