/*
 * Binds one service item per row for the jump picker: its first image, title, round avatar and
 * nickname. A checkbox that cannot be clicked mirrors the item's check flag, so selection comes
 * only from the row click handled by the list's owner.
 */
package com.bz.bangzhu.ui.packet.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.ManageServiceData;

public class JumpServiceAdapter extends BaseAdapter<ManageServiceData> {

    public JumpServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_jump_service;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbItemJump);
        ImageView ivImg = (ImageView) holder.getView(R.id.ivItemJump);
        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemJumpHead);
        TextView tvTitle = (TextView) holder.getView(R.id.tvItemJumpTitle);
        TextView tvName = (TextView) holder.getView(R.id.tvItemJumpName);

        checkBox.setClickable(false);

        // Only the first image of the list is shown; img keeps its default when the list has no
        // images.
        String img="";
        if (mDataList.get(position).getImage().size()>0){
            img=mDataList.get(position).getImage().get(0);
        }

        Glide.with(mContext).load(img)
                .apply(new RequestOptions().error(R.mipmap.ic_test_img001)).into(ivImg);

        tvTitle.setText(mDataList.get(position).getTitle());

        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);

            tvName.setText(mDataList.get(position).getNick_name());

        // Set on every bind, since recycled rows keep the last item's checked state.
        if (mDataList.get(position).isCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

    }
}
