/*
 * Shows one row per ZanListData entry with a circle-cropped avatar, the nickname and the add_time
 * text; rows have no click handling.
 */
package com.bz.bangzhu.ui.nearcircle.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.ZanListData;

public class ZanListAdapter extends BaseAdapter<ZanListData> {
    public ZanListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_zan_list;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        final ImageView ivHead = holder.getView(R.id.ivItemZanHead);
        TextView tvName = holder.getView(R.id.tvItemZanName);
        TextView tvTime = holder.getView(R.id.tvItemZanTime);

        // The default avatar is shown when the avatar load fails.
        Glide.with(mContext)
                .load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_default_avatar))
                .into(ivHead);

        tvName.setText(mDataList.get(position).getNick_name());
        // add_time is shown exactly as received; no formatting is done here.
        tvTime.setText(mDataList.get(position).getAdd_time());

    }
}
