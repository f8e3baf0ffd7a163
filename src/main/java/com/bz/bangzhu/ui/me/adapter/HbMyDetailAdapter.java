/*
 * Binds each RedLogData.GetListBean to an item_hb_detail row: circular avatar with the default
 * avatar on failure, nickname, the get_time string as given, and the price with a 元 suffix. Rows
 * have no click handling.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.RedLogData;

public class HbMyDetailAdapter extends BaseAdapter<RedLogData.GetListBean> {
    public HbMyDetailAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hb_detail;
    }

    /**
     * Silences the lint warning for the concatenated price text set below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {

        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemRedInfoHead);
        TextView tvName = (TextView) holder.getView(R.id.tvItemRedInfoName);
        TextView tvTime = (TextView) holder.getView(R.id.tvItemRedInfoTime);
        TextView tvPrice = (TextView) holder.getView(R.id.tvItemRedInfoPrice);

        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);

        tvName.setText(mDataList.get(position).getNick_name());
        tvTime.setText(mDataList.get(position).getGet_time());
        // The price is joined to the suffix by string concatenation, so a price of "5.00" shows as
        // "5.00元".
        tvPrice.setText(mDataList.get(position).getPrice() + "元");

    }
}
