/*
 * Binds ManageNeedData entries to item_manage_need rows. Each row gets a status icon, circular
 * avatar, nickname, occupation, applicant count, rating, service count, expandable title, budget
 * with unit and address. Only the delete text view forwards clicks, sending the listener the
 * position captured at bind.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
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
import com.bz.bangzhu.bean.ManageNeedData;
import com.bz.bangzhu.view.ExpandTextView;

public class ManageNeedAdapter extends BaseAdapter<ManageNeedData> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ManageNeedAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_manage_need;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemNeedHead);
        ImageView ivStatus = (ImageView) holder.getView(R.id.ivItemNeedStatus);
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingBar);
        TextView tvName = (TextView) holder.getView(R.id.tvItemNeedName);
        TextView tvZhiye = (TextView) holder.getView(R.id.tvItemNeedZhiye);
        TextView tvJuli = (TextView) holder.getView(R.id.tvItemNeedJuli);
        TextView tvService = (TextView) holder.getView(R.id.tvItemNeedService);

        TextView tvTitle = (TextView) holder.getView(R.id.tvItemNeedTitle);

        TextView tvPrize = (TextView) holder.getView(R.id.tvItemNeedPrice);
        TextView tvUnit = (TextView) holder.getView(R.id.tvItemNeedUnit);
        TextView tvAddress = (TextView) holder.getView(R.id.tvItemNeedAddress);
        TextView tvDel = (TextView) holder.getView(R.id.tvItemNeedDel);
        ExpandTextView etvTitle = (ExpandTextView) holder.getView(R.id.etvItemNeedTitle);

        Log.e("bangzhu", "title = " + mDataList.get(position).getTitle());
        // Status 1 hides the status icon and any other value, 0 included, shows it. Both branches
        // set visibility so a recycled holder does not keep the last item's icon state.
        if (mDataList.get(position).getStatus() == 1) {
            ivStatus.setVisibility(View.GONE);
        } else {
            ivStatus.setVisibility(View.VISIBLE);
        }


        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        // A middle dot is appended to the nickname, so "abc" shows as "abc·", ready to sit before
        // the occupation text.
        tvName.setText(mDataList.get(position).getNick_name() + "·");
        tvZhiye.setText(mDataList.get(position).getZhiye());
        // The applicant count is wrapped in fixed text, so a count of 3 shows as "接单人数：3人".
        tvJuli.setText("接单人数：" + mDataList.get(position).getApply_num() + "人");
        // The kaopu value is passed to the rating bar as-is.
        ratingBar.setRating(mDataList.get(position).getKaopu());
        tvService.setText("累计服务" + mDataList.get(position).getService_count() + "人");

        // The title goes into the expandable text view, which handles collapsing long text.
        etvTitle.setText(mDataList.get(position).getTitle());

        tvPrize.setText(mDataList.get(position).getBudget());
        // The unit gets a leading slash, so budget "100" with unit "hour" reads "100" then
        // "/hour".
        tvUnit.setText("/" + mDataList.get(position).getUnit());
        tvAddress.setText(mDataList.get(position).getAddress());
        // The listener is checked when the delete text is clicked, so it may be set after binding.
        // The index passed is the bind-time position.
        tvDel.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }
}
