/*
 * Binds each CommentListData in mDataList into an item_comment row: a circle-cropped avatar, nick
 * name, formatted time, content, and a like icon and label whose look depends on is_zan. Taps on
 * the avatar, the more icon, the comment area and the like area each call one method of the
 * OnCommentItemClickListener with the row position. The payload overload of onBindViewHolder
 * repeats only the like styling, so a partial refresh of a row can repaint that part from the
 * current data.
 */
package com.bz.bangzhu.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
 * desc: 碎碎念评论适配器
 */
public class CommentListAdapter extends BaseAdapter<CommentListData> {

    /**
     * Optional; each click handler checks it for null when the tap happens, so it may be set
     * before or after rows are bound.
     */
    private OnCommentItemClickListener onCommentItemClickListener;
    public void setOnCommentItemClickListener(OnCommentItemClickListener onCommentItemClickListener) {
        this.onCommentItemClickListener = onCommentItemClickListener;
    }

    public CommentListAdapter(Context context) {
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
        // The base binding runs first and the like views are styled after it, so this overload
        // always ends with the icon and colour matching the item at position.
        super.onBindViewHolder(holder, position, payloads);
        ImageView ivZan = holder.getView(R.id.ivItemCommentZan);
        TextView tvZan = holder.getView(R.id.tvItemCommentZan);
        CommentListData data = mDataList.get(position);
        // Only the value 1 picks the liked icon and red text; any other value, e.g. 0, takes the
        // plain icon, the fixed label and color_333.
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
        // ivHead receives photo_path through Glide with a circle crop, falling back to
        // ic_default_avatar when the load fails.
        ImageView ivHead = holder.getView(R.id.ivItemCommentHead);
        ImageView ivMore = holder.getView(R.id.ivItemCommentMore);

        TextView tvName = holder.getView(R.id.tvItemCommentName);
        TextView tvTime = holder.getView(R.id.tvItemCommentTime);
        TextView tvContent = holder.getView(R.id.tvItemCommentContent);
        LinearLayout linComment = holder.getView(R.id.linItemCommentComment);
        LinearLayout linZan = holder.getView(R.id.linItemCommentZan);

        ImageView ivZan = holder.getView(R.id.ivItemCommentZan);
        TextView tvZan = holder.getView(R.id.tvItemCommentZan);
        //评论综合
            Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .error(R.mipmap.ic_default_avatar))
                    .into(ivHead);
            tvName.setText(mDataList.get(position).getNick_name());
            tvTime.setText(mDataList.get(position).getFormat_time());
            tvContent.setText(mDataList.get(position).getContent());
            // Same is_zan rule as the payload overload, so full and partial binds style the row
            // alike; each branch sets both icon and colour because a recycled row still shows the
            // previous item's.
            if (mDataList.get(position).getIs_zan() == 1) {
                ivZan.setImageResource(R.mipmap.detail_ico_prised);
                tvZan.setTextColor(mContext.getResources().getColor(R.color.red));
            } else {
                ivZan.setImageResource(R.mipmap.detail_ico_prise);
                tvZan.setText("添财气");
                tvZan.setTextColor(mContext.getResources().getColor(R.color.color_333));
            }

        // Each lambda captures the position from this bind, and that is the index the listener
        // receives for any of the four taps.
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
