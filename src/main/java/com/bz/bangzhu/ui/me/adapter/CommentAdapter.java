/*
 * Binds each of the user's comments into item_my_comment: the commenter's circular avatar,
 * nickname, add time, comment text and rating. Rows carry display state only and set no click
 * handlers.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.MyCommentData;

public class CommentAdapter extends BaseAdapter<MyCommentData> {
    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_comment;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemMyCommentHead);

        TextView tvName = (TextView) holder.getView(R.id.tvItemMyCommentName);
        TextView tvTime = (TextView) holder.getView(R.id.tvItemMyCommentTime);
        TextView tvContent = (TextView) holder.getView(R.id.tvItemMyCommentContent);
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingBar);

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

        // The avatar is cropped to a circle and falls back to ic_default_avatar when the URL fails
        // to load.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        tvName.setText(mDataList.get(position).getNick_name());
        tvTime.setText(mDataList.get(position).getAdd_time());
        tvContent.setText(mDataList.get(position).getContent());
        // The rating from getKaopu drives the RatingBar stars directly.
        ratingBar.setRating(mDataList.get(position).getKaopu());
    }
}
