/*
 * Binds coupon records into item_zkq and reports taps on the redeem text to an optional
 * OnItemClickListener. Each row shows the discount, minimum spend, validity range, owner avatar
 * and nickname. The status decides whether the redeem action or the finished mark is shown, and
 * which header background is used.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.CouponListData;

public class CouponAdapter extends BaseAdapter<CouponListData> {

    /**
     * Checked when the redeem text is tapped, not when the row is bound, so a listener set after
     * binding still receives taps.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CouponAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_zkq;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tvItemCouponName);
        TextView tvHexiao = (TextView) holder.getView(R.id.tvItemCouponOff);
        TextView tvZ_num = (TextView) holder.getView(R.id.tvItemCouponZ_num);
        TextView tvUse = (TextView) holder.getView(R.id.tvItemCouponUse_validate);
        TextView tvTime = (TextView) holder.getView(R.id.tvItemCouponTime);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.linItemCoupon);
        LinearLayout linUser = (LinearLayout) holder.getView(R.id.linItemCouponUser);

        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemCouponHead);
        ImageView ivOver = (ImageView) holder.getView(R.id.ivItemCouponOver);

        // For example, z_num 8 gives "8折优惠券", a minimum spend of 100 gives "满100可用", and the start
        // and end strings are joined with "-".
        tvZ_num.setText(mDataList.get(position).getZ_num() + "折优惠券");
        tvUse.setText("满" + mDataList.get(position).getUse_validate() + "可用");
        tvTime.setText("使用日期：" + mDataList.get(position).getFormat_start() + "-" + mDataList.get(position).getFormat_end());

        int status = mDataList.get(position).getStatus();
        // Status 1 shows the redeem text and the red header. Status 2 hides the redeem text, shows
        // the over mark and uses the gray header. Only these two values set the three views.
        if (status == 1) {
            tvHexiao.setVisibility(View.VISIBLE);
            ivOver.setVisibility(View.GONE);
            linearLayout.setBackgroundResource(R.drawable.bg_red_top);
        } else if (status == 2) {
            tvHexiao.setVisibility(View.GONE);
            ivOver.setVisibility(View.VISIBLE);
            linearLayout.setBackgroundResource(R.drawable.bg_gray_top);
        }

        Glide.with(mContext).load(mDataList.get(position).getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        tvName.setText(mDataList.get(position).getNick_name());


        // The listener receives the tapped text view and the position captured at bind time, which
        // the receiver can use to index this adapter's list.
        tvHexiao.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }
}
