/*
 * Displays each string in mDataList as an image in a childgrid_item cell by handing it to Glide;
 * there is no click handling and no extra slot, so the item count is the base adapter's.
 */
package com.bz.bangzhu.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;

public class ImageRelayAdapter extends BaseAdapter<String> {

    public ImageRelayAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.childgrid_item;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        ImageView img = holder.getView(R.id.child_iv);
        Glide.with(mContext).load(mDataList.get(position)).into(img);
    }
}
