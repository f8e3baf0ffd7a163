/*
 * Binds PingjiaData reviews to item_evaluate rows: circular avatar, kaopu rating, nickname, time
 * and content. Only taps on the avatar go to the optional listener, with the bind-time position.
 */
package com.bz.bangzhu.ui.me.adapter;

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
import com.bz.bangzhu.bean.PingjiaData;

public class PingjiaAdapter extends BaseAdapter<PingjiaData> {
    /**
     * Optional; it is checked inside the avatar click handler, so it can be set after rows are
     * bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PingjiaAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_evaluate;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemEvaluate);
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingBar);
        TextView tvName = (TextView) holder.getView(R.id.tvItemEvaluaterName);
        TextView tvTime = (TextView) holder.getView(R.id.tvItemEvaluaterTime);
        TextView tvContent = (TextView) holder.getView(R.id.tvItemEvaluaterContent);

        // The avatar gets a circle crop, and the default avatar replaces any failed load.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        // The kaopu value feeds the rating bar directly, with no conversion.
        ratingBar.setRating(mDataList.get(position).getKaopu());
        tvName.setText(mDataList.get(position).getNick_name());
        tvTime.setText(mDataList.get(position).getAdd_time());
        tvContent.setText(mDataList.get(position).getContent());

        // Only the avatar has a click handler; taps elsewhere in the row do nothing here. The
        // index passed is the position captured at bind, not the row's position at click time.
        ivHead.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });

    }
}
