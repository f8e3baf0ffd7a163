/*
 * Binds each CommentListData into the same item_comment row as the plain comment list: a
 * circle-cropped avatar, nick name, formatted time, content, and like styling driven by is_zan.
 * The comment area is hidden on every bind, so only the avatar, the more icon and the like area
 * take taps, each forwarded with the row position to the OnCommentItemClickListener. The payload
 * overload of onBindViewHolder reapplies the like styling after the base binding.
 */
package com.bz.bangzhu.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnCommentItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.CommentListData;

import java.util.List;

/**
 * desc: 帮主日志评论适配器（去掉了评论功能，仅剩点赞）
 */
public class DiaryCommentListAdapter extends BaseAdapter<CommentListData> {

    /**
     * Optional; checked for null inside each click handler at tap time, so setting it after rows
     * are bound still works.
     */
    private OnCommentItemClickListener onCommentItemClickListener;

    public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
        this.onCommentItemClickListener = onCommentItemClickListener;
    }

    public DiaryCommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment;
    }

    /**
     * Colours come from Resources.getColor(int), which every API level has; Context.getColor(int)
     * needs API 23.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Runs the base binding first, then restyles the like icon and colour from the item at
        // position, so a partial rebind ends in the current like state.
        super.onBindViewHolder(holder, position, payloads);
        ImageView ivZan = holder.getView(R.id.ivItemCommentZan);
        TextView tvZan = holder.getView(R.id.tvItemCommentZan);
        CommentListData data = mDataList.get(position);
        // is_zan equal to 1 gives the liked icon and red text; every other value gives the plain
        // icon, the fixed label and color_333.
        if (data.getIs_zan() == 1) {
            ivZan.setImageResource(R.mipmap.detail_ico_prised);
            tvZan.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            ivZan.setImageResource(R.mipmap.detail_ico_prise);
            tvZan.setText("添财气");
            tvZan.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        ImageView ivHead = holder.getView(R.id.ivItemCommentHead);
        ImageView ivMore = holder.getView(R.id.ivItemCommentMore);

        TextView tvName = holder.getView(R.id.tvItemCommentName);
        TextView tvTime = holder.getView(R.id.tvItemCommentTime);
        TextView tvContent = holder.getView(R.id.tvItemCommentContent);
        // Set GONE on each bind, so a recycled row never shows it; its click listener below is
        // still attached, but a GONE view receives no taps, so onItemComment is not reached from
        // this adapter.
        LinearLayout linComment = holder.getView(R.id.linItemCommentComment);
        LinearLayout linZan = holder.getView(R.id.linItemCommentZan);

        ImageView ivZan = holder.getView(R.id.ivItemCommentZan);
        TextView tvZan = holder.getView(R.id.tvItemCommentZan);

        //评论综合
        //不需要点评论
        //评论item中“点评论”图标不再显示
        linComment.setVisibility(View.GONE);
        // The avatar is circle-cropped, with ic_default_avatar shown when photo_path fails to
        // load.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        tvName.setText(mDataList.get(position).getNick_name());
        tvTime.setText(mDataList.get(position).getFormat_time());
        tvContent.setText(mDataList.get(position).getContent());
        // Both branches set icon and colour because recycled rows keep the previous item's
        // styling.
        if (mDataList.get(position).getIs_zan() == 1) {
            ivZan.setImageResource(R.mipmap.detail_ico_prised);
            tvZan.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            ivZan.setImageResource(R.mipmap.detail_ico_prise);
            tvZan.setText("添财气");
            tvZan.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }

        // Handlers capture this bind's position and pass it to the listener.
        ivHead.setOnClickListener(v -> {
            if (onCommentItemClickListener != null) {
                onCommentItemClickListener.onItemHead(v, position);
            }
        });
        ivMore.setOnClickListener(v -> {
            if (onCommentItemClickListener != null) {
                onCommentItemClickListener.onItemTousu(v, position);
            }
        });
        linComment.setOnClickListener(v -> {
            if (onCommentItemClickListener != null) {
                onCommentItemClickListener.onItemComment(v, position);
            }
        });
        linZan.setOnClickListener(v -> {
            if (onCommentItemClickListener != null) {
                onCommentItemClickListener.onItemZan(v, position);
            }
        });
    }
}
