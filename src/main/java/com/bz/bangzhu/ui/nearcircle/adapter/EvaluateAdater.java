/*
 * Fills evaluation rows with the reviewer's circular avatar, a rating taken from the kaopu value,
 * the nickname, the time and the text content. Only the avatar is clickable. A tap goes with the
 * row's position to an optional OnItemClickListener. The listener is checked at click time, so it
 * can be registered at any point.
 */
package com.bz.bangzhu.ui.nearcircle.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.EvaData;

public class EvaluateAdater extends BaseAdapter<EvaData> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public EvaluateAdater(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_evaluate;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        ImageView ivHead = holder.getView(R.id.ivItemEvaluate);
        RatingBar ratingBar = holder.getView(R.id.ratingBar);
        TextView tvName = holder.getView(R.id.tvItemEvaluaterName);
        TextView tvTime = holder.getView(R.id.tvItemEvaluaterTime);
        TextView tvContent = holder.getView(R.id.tvItemEvaluaterContent);
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);

        // The rating bar shows the kaopu value as given; no scaling is applied here.
        ratingBar.setRating(mDataList.get(position).getKaopu());
        tvName.setText(mDataList.get(position).getNick_name());
        // The time text appears exactly as the data holds it, with no formatting here.
        tvTime.setText(mDataList.get(position).getAdd_time());
        tvContent.setText(mDataList.get(position).getContent());

        // The avatar click passes the position captured at bind time rather than reading the
        // holder's current position.
        ivHead.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view,position);
            }
        });
    }

}
