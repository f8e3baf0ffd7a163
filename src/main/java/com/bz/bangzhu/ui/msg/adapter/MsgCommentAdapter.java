/*
 * Fills an item_msg_zan row for one CommentMeData entry. The row gets a circle-cropped image, the
 * nickname and time, the "评论了你的" prefix with a noun picked by type code, the issued content, and
 * the comment text after a full-width colon. It shares this layout and its view ids with the like
 * list.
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
import com.bz.bangzhu.bean.CommentMeData;

public class MsgCommentAdapter extends BaseAdapter<CommentMeData> {

    public MsgCommentAdapter(Context context) {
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
        TextView tvContent = (TextView) holder.getView(R.id.tvItemMsgZanContent1);
        TextView tvType1 = (TextView) holder.getView(R.id.tvItemMsgZanContent0);
        TextView tvType2 = (TextView) holder.getView(R.id.tvItemMsgZanContent2);

        // The image comes from the entry's issue image and is cropped to a circle. If the load
        // fails, the default avatar is shown instead.
        Glide.with(mContext).load(mDataList.get(position).getIssue_image())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);

        tvName.setText(mDataList.get(position).getNick_name());
        tvTime.setText(mDataList.get(position).getAdd_time());
        String type1 = "";
        // Codes are 3 service, 2 headline and 1 need. Any other code, including 4, leaves type1
        // empty, so the label reads only "评论了你的".
        switch (mDataList.get(position).getType()) {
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
        tvType1.setText("评论了你的" + type1);
        tvContent.setText(mDataList.get(position).getIssue_content());
        tvType2.setText("：" + mDataList.get(position).getContent());
    }
}
