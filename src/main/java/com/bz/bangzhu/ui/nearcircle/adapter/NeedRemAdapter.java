/*
 * Binds one NearBy1Data entry per row of the need list: a circle-cropped avatar, sex and status
 * icons, poster details, the need's title, price, unit, address and applicant count, and an apply
 * button whose text and colours depend on is_order. There are two listeners. A row click reports
 * holder.getLayoutPosition(). An apply-button click reports the position captured at bind time,
 * and only when the entry is not already ordered; if it is, a toast is shown instead.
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
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.NearBy1Data;
import com.bz.bangzhu.utils.ToastUtils;
import com.bz.bangzhu.view.ExpandTextView;

/**
 * 附近需求Adapter
 */
public class NeedRemAdapter extends BaseAdapter<NearBy1Data> {
    /**
     * Row-click listener; it is checked when a row binds, so only rows bound after it is set get a
     * click handler.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Apply-button listener; it is read when the button is clicked, so it can be set after rows
     * are bound.
     */
    private OnItemClickListener onItemClickListener1;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemClickListener1(OnItemClickListener onItemClickListener) {
        this.onItemClickListener1 = onItemClickListener;
    }

    public NeedRemAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_nearcircle_need;
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public void onBindItemHolder(final ViewHolder holder, final int position) {


        // The handler is attached only when a row listener exists at bind time.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener((view) -> {
                //这里通过getLayoutPosition()获取当前Item的位置
                int position1 = holder.getLayoutPosition();
                onItemClickListener.onItemClick(holder.itemView, position1);
            });
        }

        final ImageView ivHead = holder.getView(R.id.ivItemNeedHead);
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

        // A status of 1 hides the status icon and any other value shows it; both branches set
        // visibility so a recycled row does not keep the previous state.
        if (mDataList.get(position).getStatus() == 1) {
            ivStatus.setVisibility(View.GONE);
        } else {
            ivStatus.setVisibility(View.VISIBLE);
        }

        // The avatar is circle-cropped and falls back to the default avatar when the load fails.
        Glide.with(mContext)
                .load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_default_avatar))
                .into(ivHead);

        // A sex of 1 gets the male icon and every other value, including 0, gets the female icon.
        if (mDataList.get(position).getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }

        // The name gets a trailing "·" to separate it from the occupation text, and the distance
        // gets "km" appended, so a distance of 3 shows as "3km".
        tvName.setText(mDataList.get(position).getNick_name() + "·");
        tvZhiye.setText(mDataList.get(position).getZhiye());
        tvJuli.setText(mDataList.get(position).getJuli() + "km");
        ratingBar.setRating(mDataList.get(position).getKaopu());
        tvService.setText("累计服务" + mDataList.get(position).getService_count() + "次");

        // The title goes into the ExpandTextView.
        etvTitle.setText(mDataList.get(position).getTitle());
        tvPrice.setText(mDataList.get(position).getBudget());
        // The unit is shown after a slash, so a unit "day" reads "/day" beside the price.
        tvUnit.setText("/" + mDataList.get(position).getUnit());
        tvAddress.setText(mDataList.get(position).getAddress());
        tvApply.setText("报名人数：" + mDataList.get(position).getApply_num() + "人");

        // The click handler uses the position captured at this bind and reads is_order when
        // clicked, not at bind time.
        butApply.setOnClickListener((view) -> {

            // An is_order of 1 only shows the toast; the apply listener is never called for that
            // row.
            if (mDataList.get(position).getIs_order() == 1) {
                ToastUtils.getInstance(mContext).showMessage("已接单");
            } else {
                if (onItemClickListener1 != null) {
                    onItemClickListener1.onItemClick(view, position);
                }
            }
        });


        // Text, colour and background are all set in both branches so a recycled button cannot
        // keep the other state. Colours come from Resources.getColor(int), since
        // Context.getColor(int) needs API 23.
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
