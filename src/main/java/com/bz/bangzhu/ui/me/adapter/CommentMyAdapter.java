/*
 * Binds entries into item_comment_my, each showing an image with its title and the author's
 * circular avatar and nickname. The two Glide loads in each row use different error fallbacks:
 * ic_test_img001 for the image and the default avatar for the head.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.CommentMyData;

public class CommentMyAdapter extends BaseAdapter<CommentMyData> {
    public CommentMyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_my;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView ivImg = (ImageView) holder.getView(R.id.ivItemJump);
        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemJumpHead);
        TextView tvTitle = (TextView) holder.getView(R.id.tvItemJumpTitle);
        TextView tvName = (TextView) holder.getView(R.id.tvItemJumpName);

        // No transform is applied, so the image keeps its own shape; on failure ic_test_img001 is
        // shown.
        Glide.with(mContext).load(mDataList.get(position).getImage()).apply(new RequestOptions().error(R.mipmap.ic_test_img001)).into(ivImg);
        tvTitle.setText(mDataList.get(position).getTitle());
        // CircleCrop applies only to this head image, not to the item image above.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        tvName.setText(mDataList.get(position).getNick_name());
    }
}
