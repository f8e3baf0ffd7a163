/*
 * Binds NearBy1Data entries into item_nearcircle_need rows: poster avatar, sex, job, distance,
 * rating, service count, title, budget with unit, address and applicant count, plus an apply
 * button whose text and colours follow is_order. Taps on that button go to the optional
 * OnNeedItemClickListener together with the row position and the entry's is_order, so the receiver
 * can tell an application from an order already taken.
 */
package com.bz.bangzhu.ui.nearcircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnNeedItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.NearBy1Data;
import com.bz.bangzhu.view.ExpandTextView;

public class NeedAdapter extends BaseAdapter<NearBy1Data> {

    /**
     * Null until set; while null the apply button does nothing.
     */
    private OnNeedItemClickListener onNeedItemClickListener;

    public void setOnItemClickListener(OnNeedItemClickListener listener) {
        this.onNeedItemClickListener = listener;
    }

    public NeedAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nearcircle_need;
    }

    /**
     * Colours come from Resources.getColor(int), since getColor(int) on Context needs API 23.
     */
    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView ivHead = holder.getView(R.id.ivItemNeedHead);
        ImageView ivSex = holder.getView(R.id.ivItemNeedSex);
        ImageView ivStatus = holder.getView(R.id.ivItemNeedStatus);
        RatingBar ratingBar = holder.getView(R.id.ratingBar);
        Button butApply = holder.getView(R.id.butItemNeed);
        TextView tvName = holder.getView(R.id.tvItemNeedName);
        TextView tvZhiye = holder.getView(R.id.tvItemNeedZhiye);
        TextView tvJuli = holder.getView(R.id.tvItemNeedJuli);
        TextView tvService = holder.getView(R.id.tvItemNeedService);
        TextView tvTitle = holder.getView(R.id.tvItemNeedTitle);
        TextView tvPrice = holder.getView(R.id.tvItemNeedPrice);
        TextView tvUnit = holder.getView(R.id.tvItemNeedUnit);
        TextView tvAddress = holder.getView(R.id.tvItemNeedAddress);
        TextView tvApply = holder.getView(R.id.tvItemNeedApply);
        ExpandTextView etvTitle = holder.getView(R.id.etvItemMeedTitle);
        TextView tvDel = holder.getView(R.id.tvItemNeedDel);
        // status 1 hides the status badge; every other value shows it.
        if (mDataList.get(position).getStatus() == 1) {
            ivStatus.setVisibility(View.GONE);
        } else {
            ivStatus.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        if (mDataList.get(position).getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }
        // A trailing · is appended after the nickname.
        tvName.setText(mDataList.get(position).getNick_name() + "·");
        tvZhiye.setText(mDataList.get(position).getZhiye());
        tvJuli.setText(mDataList.get(position).getJuli() + "km");
        // kaopu is passed to the RatingBar as given.
        ratingBar.setRating(mDataList.get(position).getKaopu());
        // Example: a service_count of 12 gives 累计服务12次, and an apply_num of 5 below gives 报名人数：5人.
        tvService.setText("累计服务" + mDataList.get(position).getService_count() + "次");
        etvTitle.setText(mDataList.get(position).getTitle());
        tvPrice.setText(mDataList.get(position).getBudget());
        // The unit gets a leading slash so it reads as per-unit after the budget; a unit of h
        // shows /h.
        tvUnit.setText("/" + mDataList.get(position).getUnit());
        tvAddress.setText(mDataList.get(position).getAddress());
        tvApply.setText("报名人数：" + mDataList.get(position).getApply_num() + "人");

        // The lambda re-reads is_order when tapped, so it reports the value in the list at that
        // moment rather than the one drawn now; position is the one from this bind.
        butApply.setOnClickListener(v -> {
            if (onNeedItemClickListener != null) {
                onNeedItemClickListener.onOrderItemClick(v, position, mDataList.get(position).getIs_order());
            }
        });
        // is_order 1 shows 已接单 in color_333 on bg_gray; any other value shows 申请接单 in white on
        // red. Both branches set text, colour and background, so a recycled button never keeps the
        // other state.
        if (mDataList.get(position).getIs_order() == 1) {
            butApply.setText("已接单");
            butApply.setTextColor(mContext.getResources().getColor(R.color.color_333));
            butApply.setBackgroundResource(R.color.bg_gray);
        } else {
            butApply.setText("申请接单");
            butApply.setTextColor(mContext.getResources().getColor(R.color.white));
            butApply.setBackgroundResource(R.color.red);
        }
    }
}
