/*
 * Binds one need item per row for the jump picker: a round avatar, name, job, applicant count,
 * title, price per unit and address. Each row also has a checkbox that mirrors the item's check
 * flag. The box cannot be clicked, so choosing is done by the row click in the list's owner, which
 * sets the flag and rebinds.
 */
package com.bz.bangzhu.ui.packet.adapter;

import android.annotation.SuppressLint;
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
import com.bz.bangzhu.bean.ManageNeedData;

public class JumpNeedAdapter extends BaseAdapter<ManageNeedData> {

    public JumpNeedAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_jump_need;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindItemHolder(ViewHolder holder, int position) {
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cbItemJump);
        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemJumpHead);
        TextView tvName = (TextView) holder.getView(R.id.tvItemJumpName);
        TextView tvZhiye = (TextView) holder.getView(R.id.tvItemJumpZhiye);
        TextView tvJuli = (TextView) holder.getView(R.id.tvItemJumpJuli);
        TextView tvTitle = (TextView) holder.getView(R.id.tvItemJumpTitle);
        TextView tvPrice = (TextView) holder.getView(R.id.tvItemJumpPrice);
        TextView tvAddress = (TextView) holder.getView(R.id.tvItemJumpAddress);

        // With clicks off, the tap goes to the row; otherwise the box would toggle itself and
        // drift from the item's flag.
        checkBox.setClickable(false);

        // CircleCrop makes the avatar round, and a failed load shows the default avatar.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);

        tvName.setText(mDataList.get(position).getNick_name()+"·");
        tvZhiye.setText(mDataList.get(position).getZhiye());
        // With 3 applicants, this shows the count label followed by 3 and the person unit.
        tvJuli.setText("接单人数：" + mDataList.get(position).getApply_num() + "人");
        tvTitle.setText(mDataList.get(position).getTitle());
        // For a price of 50 and a unit of 次, this shows ¥50/次.
        tvPrice.setText("¥" + mDataList.get(position).getPay_price() + "/" + mDataList.get(position).getUnit());
        tvAddress.setText(mDataList.get(position).getAddress());
        // Both branches set the box explicitly because a recycled row still holds the previous
        // item's checked state.
        if (mDataList.get(position).isCheck()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

    }
}
