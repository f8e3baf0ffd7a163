/*
 * Binds each collected entry into item_collect: a circular avatar with a default on error, plus
 * the nickname, rating, service count and title. The view named tvJuli here receives the entry's
 * add time.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.CollectListData;

public class CollectListAdapter extends BaseAdapter<CollectListData> {

    public CollectListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_collect;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemNeedHead);


        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingBar);


        TextView tvName = (TextView) holder.getView(R.id.tvItemNeedName);

        TextView tvJuli = (TextView) holder.getView(R.id.tvItemNeedJuli);
        TextView tvService = (TextView) holder.getView(R.id.tvItemNeedService);
        TextView tvTitle = (TextView) holder.getView(R.id.tvItemNeedTitle);

        // Avatar is cropped to a circle and falls back to ic_default_avatar when loading fails.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        tvName.setText(mDataList.get(position).getNick_name());
        // The add-time string is shown as received, without formatting.
        tvJuli.setText(mDataList.get(position).getAdd_time());
        ratingBar.setRating(mDataList.get(position).getKaopu());
        // Same wording as the care list; for example, a service count of 3 shows as "累计服务3次".
        tvService.setText("累计服务" + mDataList.get(position).getService_count() + "次");
        tvTitle.setText(mDataList.get(position).getTitle());
    }
}
