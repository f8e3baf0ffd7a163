/*
 * Fills item_news rows from AdShowData: the first picture of the item's image list, title, add
 * time, content, and the poster's photo and nick name, with ic_test_img001 as the Glide error
 * image for both pictures.
 */
package com.bz.bangzhu.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.AdShowData;

/**
 * desc:策划详情
 */

public class NewsAdapter extends BaseAdapter<AdShowData> {


    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView ivImg = holder.getView(R.id.ivNewsImg);
        ImageView ivHead = holder.getView(R.id.ivNewsHead);


        TextView tvTitle = holder.getView(R.id.tvNewsTitle);
        TextView tvContent = holder.getView(R.id.tvNewsContent);
        TextView tvAddtime = holder.getView(R.id.tvNewsAddtime);
        TextView tvName = holder.getView(R.id.tvNewsName);

        // Stays an empty string when the image list is empty, so index 0 is read only when it
        // exists; images after the first are not shown.
        String img = "";
        if (mDataList.get(position).getImage().size() > 0){
            img = mDataList.get(position).getImage().get(0);
        }
        Glide.with(mContext).load(img).apply(new RequestOptions().error(R.mipmap.ic_test_img001)).into(ivImg);

        tvTitle.setText(mDataList.get(position).getTitle());
        tvAddtime.setText(mDataList.get(position).getAdd_time());
        tvContent.setText(mDataList.get(position).getContent());

        // Same error image as the main picture, and no crop transform is applied to this photo.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(new RequestOptions().error(R.mipmap.ic_test_img001))
                .into(ivHead);
        tvName.setText(mDataList.get(position).getNick_name());
    }
}
