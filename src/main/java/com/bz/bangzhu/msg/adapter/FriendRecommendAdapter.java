/*
 * Binds locally stored friend-recommendation entries into list rows, showing a circle-cropped
 * avatar, the display name and the reason text. Avatars load through Glide from the entry's avatar
 * string. The entry's username, app key and state are not displayed.
 */
package com.bz.bangzhu.msg.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.msg.jiguang.database.FriendRecommendEntry;

/**
 * 新的朋友：本地保存的好友推荐，显示头像、名字和申请理由
 */
public class FriendRecommendAdapter extends BaseAdapter<FriendRecommendEntry> {

    public FriendRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_friend_recommend;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView ivHead = holder.getView(R.id.ivFriendRecommendHead);
        TextView tvName = holder.getView(R.id.tvFriendRecommendName);
        TextView tvReason = holder.getView(R.id.tvFriendRecommendReason);
        FriendRecommendEntry entry = mDataList.get(position);
        // The default head serves as both placeholder and error image, so a missing or failed
        // avatar still shows a round default picture.
        Glide.with(mContext).load(entry.avatar)
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.conv_default_head).error(R.drawable.conv_default_head))
                .into(ivHead);
        tvName.setText(entry.displayName);
        tvReason.setText(entry.reason);
    }
}
