/*
 * Renders a nearby list in which each row is either an advertisement or a helper card, chosen by
 * the item's is_ad flag. One layout holds both blocks, and the unused block is hidden. Helper
 * cards show the avatar, sex icon, name, job, distance, rating, service count, address and a
 * horizontal tag list. Taps on the address, call and message views go to an optional
 * OnBangzhuItemClickListener with the row position, so the hosting screen decides what each action
 * does.
 */
package com.bz.bangzhu.ui.nearcircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnBangzhuItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.NearBy4Data;
import com.bz.bangzhu.ui.adapter.TagListAdapter;
import com.bz.bangzhu.view.ExpandTextView;
import com.bz.bangzhu.view.MyNineGridLayout;

public class BangZhuAdapter extends BaseAdapter<NearBy4Data> {

    /**
     * May stay null. Each forwarding lambda checks it at click time, so it can be set before or
     * after rows are bound.
     */
    private OnBangzhuItemClickListener onBangzhuItemClickListener;

    public void setOnBangzhuItemClickListener(OnBangzhuItemClickListener onBangzhuItemClickListener) {
        this.onBangzhuItemClickListener = onBangzhuItemClickListener;
    }

    public BangZhuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nearcircle_bangzhu;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        RatingBar ratingBar = holder.getView(R.id.ratingBar);
        RecyclerView rvTag = holder.getView(R.id.rvTag);
        ImageView ivHead = holder.getView(R.id.ivItemBangzhuHead);
        ImageView ivSex = holder.getView(R.id.ivItemBangzhuSex);
        ImageView ivCall = holder.getView(R.id.ivItemBangzhuCall);
        ImageView ivMsg = holder.getView(R.id.ivItemBangzhuMsg);
        TextView tvName = holder.getView(R.id.tvItemBangzhuName);
        TextView tvZhiye = holder.getView(R.id.tvItemBangzhuZhiye);
        TextView tvJuli = holder.getView(R.id.tvItemBangzhuJuli);
        TextView tvService = holder.getView(R.id.tvItemBangzhuService);
        TextView tvAds = holder.getView(R.id.tvItemBangzhuAddress);
        LinearLayout lin = holder.getView(R.id.linItemBangzhu);

        LinearLayout linAd = holder.getView(R.id.linItemBangzhuAd);
        ImageView ivHeadAd = holder.getView(R.id.ivItemBangzhuHeadAd);
        TextView tvNameAd = holder.getView(R.id.tvItemBangzhuNameAd);
        ExpandTextView etv = holder.getView(R.id.etvItemBangzhuAd);
        MyNineGridLayout nineGridLayout = holder.getView(R.id.nineGridView);

        // Only an is_ad value of 1 selects the ad block; any other value shows the helper card.
        // Both blocks' visibility is set on every bind because a recycled row may have shown the
        // other kind.
        if (mDataList.get(position).getIs_ad() == 1) {
            lin.setVisibility(View.GONE);
            linAd.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                    .into(ivHeadAd);
            tvNameAd.setText(mDataList.get(position).getNick_name());
            etv.setText(mDataList.get(position).getTitle());
            // The nine-grid layout receives the ad item's image list.
            nineGridLayout.setUrlList(mDataList.get(position).getImage());
        } else {
            lin.setVisibility(View.VISIBLE);
            linAd.setVisibility(View.GONE);
            Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                    .into(ivHead);
            // A sex value of 1 picks the male icon; every other value shows the female icon.
            if (mDataList.get(position).getSex() == 1) {
                ivSex.setImageResource(R.mipmap.ico_male);
            } else {
                ivSex.setImageResource(R.mipmap.ico_female);
            }
            // The trailing dot separates the name from the job text in the next view.
            tvName.setText(mDataList.get(position).getNick_name() + "·");
            tvZhiye.setText(mDataList.get(position).getZhiye());
            // The distance is shown as returned, with a km suffix; for example, a value of 3 shows
            // as "3km".
            tvJuli.setText(mDataList.get(position).getJuli() + "km");
            ratingBar.setRating(mDataList.get(position).getKaopu());
            tvService.setText("累计服务" + mDataList.get(position).getService_count() + "次");
            tvAds.setText(mDataList.get(position).getAddress());

            // A new layout manager and tag adapter are created on every bind, so a recycled row
            // never keeps the previous item's tags.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTag.setLayoutManager(manager);
            TagListAdapter tagAdapter = new TagListAdapter(mContext);
            rvTag.setAdapter(tagAdapter);
            tagAdapter.setDataList(mDataList.get(position).getTag());
        }
        // These listeners are attached for ad rows as well. Each lambda passes the position
        // captured when the row was bound.
        tvAds.setOnClickListener(view -> {
            if (onBangzhuItemClickListener != null) {
                onBangzhuItemClickListener.onItemAds(view,position);
            }
        });
        ivCall.setOnClickListener(view -> {
            if (onBangzhuItemClickListener != null) {
                onBangzhuItemClickListener.onItemCall(view,position);
            }
        });
        ivMsg.setOnClickListener(view -> {
            if (onBangzhuItemClickListener != null) {
                onBangzhuItemClickListener.onItemMsg(view,position);
            }
        });

    }
}
