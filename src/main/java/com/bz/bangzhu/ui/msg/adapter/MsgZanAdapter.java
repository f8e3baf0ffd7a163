/*
 * Fills an item_msg_zan row for one ZanMeData entry, using the same layout and view ids as the
 * comment list. The row shows a circle-cropped image, the nickname and time, a "给你的" label whose
 * noun is chosen by type code, and the issued content. It ends with a fixed closing phrase rather
 * than any text taken from the entry.
 */
package com.bz.bangzhu.ui.msg.adapter;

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
import com.bz.bangzhu.bean.ZanMeData;

public class MsgZanAdapter extends BaseAdapter<ZanMeData> {

    public MsgZanAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_msg_zan;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemMsgZanHead);
        ImageView ivSex = (ImageView) holder.getView(R.id.ivItemMsgZanSex);
        TextView tvName = (TextView) holder.getView(R.id.tvItemMsgZanName);
        TextView tvZhiye = (TextView) holder.getView(R.id.tvItemMsgZanZhiye);
        TextView tvTime = (TextView) holder.getView(R.id.tvItemMsgZanTime);
        TextView tvType1 = (TextView) holder.getView(R.id.tvItemMsgZanContent0);
        TextView tvContent = (TextView) holder.getView(R.id.tvItemMsgZanContent1);
        TextView tvType2 = (TextView) holder.getView(R.id.tvItemMsgZanContent2);

        // The Glide request is tied to mContext. A failed load shows the default avatar, and a
        // loaded image is cropped to a circle.
        Glide.with(mContext).load(mDataList.get(position).getIssue_image())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);

        tvName.setText(mDataList.get(position).getNick_name());
        tvTime.setText(mDataList.get(position).getAdd_time());

        String type1 = "";
        // Codes: 4 review, 3 service, 2 headline, 1 need; any other value shows "给你的" with no
        // noun.
        switch (mDataList.get(position).getType()) {
            case 4:
                type1 = "评价";
                break;
            case 3:
                type1 = "服务";
                break;
            case 2:
                type1 = "头条";
                break;
            case 1:
                type1 = "需求";
                break;
        }
        tvType1.setText("给你的" + type1);
        tvContent.setText(mDataList.get(position).getIssue_content());
        // Every row gets the same closing text here, whereas the comment row shows the entry's own
        // getContent after a colon.
        tvType2.setText("添了一份财运");
    }
}
