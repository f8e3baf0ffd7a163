/*
 * Binds one followed user per row of item_care: a circular avatar loaded by Glide with a default
 * avatar on error, plus the nickname, job text, rating, service count and signature. An optional
 * OnItemClickListener receives row taps; CareInitialAdapter sets it to open a user's detail
 * screen.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.annotation.SuppressLint;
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
import com.bz.bangzhu.bean.CareListData;

public class CareAdapter extends BaseAdapter<CareListData.ListBean> {

    /**
     * Null by default. Rows bound while it is null get no click handler at all, so it must be set
     * before the rows are bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CareAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_care;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v ->
                    {
                        // Reads the holder's layout position at tap time rather than the bind-time
                        // position, so the index matches where the row sits when it is tapped.
                        int position1 = holder.getLayoutPosition();
                        onItemClickListener.onItemClick(holder.itemView, position1);
                    }
            );
        }

        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemNeedHead);
        ImageView ivVip = (ImageView) holder.getView(R.id.ivItemCollectVip);
        ImageView ivSex = (ImageView) holder.getView(R.id.ivItemCollectSex);

        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingBar);

        TextView tvTag = (TextView) holder.getView(R.id.tvItemContactsTag);
        TextView tvName = (TextView) holder.getView(R.id.tvItemNeedName);
        TextView tvZhiye = (TextView) holder.getView(R.id.tvItemNeedZhiye);
        TextView tvService = (TextView) holder.getView(R.id.tvItemNeedService);
        TextView tvTitle = (TextView) holder.getView(R.id.tvItemNeedTitle);
        TextView tvJuli = (TextView) holder.getView(R.id.tvItemNeedJuli);


        // CircleCrop crops the avatar to a circle; if the load fails, ic_default_avatar is shown
        // instead.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        tvName.setText(mDataList.get(position).getNick_name());
        tvZhiye.setText(mDataList.get(position).getZhiye());
        // The getKaopu value goes straight into the RatingBar as its star rating.
        ratingBar.setRating(mDataList.get(position).getKaopu());
        // The count is wrapped as "累计服务N次" (served N times in total); for example, 5 becomes
        // "累计服务5次".
        tvService.setText("累计服务" + mDataList.get(position).getService_count() + "次");
        tvTitle.setText(mDataList.get(position).getSign());
    }
}
