/*
 * Binds NearBy3Data service entries into rows: the first image as the head picture, the nickname,
 * title, price and address, and a nested horizontal RecyclerView of the entry's tags. Clicking
 * tvApply forwards the view and the position captured at bind time to the single listener.
 */
package com.bz.bangzhu.ui.nearcircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.NearBy3Data;
import com.bz.bangzhu.ui.adapter.TagListAdapter;
import com.bz.bangzhu.view.ExpandTextView;

/**
 * 附近帮主的服务
 */
public class SerivceAdapter extends BaseAdapter<NearBy3Data> {
    /**
     * Listener for tvApply clicks; the field is read at click time, so it may be set after rows
     * are bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SerivceAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_nearcircle_bangzhu_service;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(final ViewHolder holder, final int position) {

        ImageView ivHead = holder.getView(R.id.ivItemServiceHead);

        RecyclerView rvTag = holder.getView(R.id.rvTag);
        TextView tvName = holder.getView(R.id.tvItemServiceName);
        TextView tvTitle = holder.getView(R.id.tvItemServiceTitle);
        TextView tvPay_price = holder.getView(R.id.tvItemServicePay_price);
        TextView tvApply = holder.getView(R.id.tvItemServiceApply);
        TextView tvAds = holder.getView(R.id.tvItemServiceAddress);
        ExpandTextView etvTitle = holder.getView(R.id.etvItemServiceTitle);


        // Only the first image is loaded. With an empty list any pending load is cleared and
        // ivHead shows the default image.
        if (mDataList.get(position).getImage().size() > 0) {
            Glide.with(mContext)
                    .load(mDataList.get(position).getImage().get(0))
                    .apply(new RequestOptions()
                            .error(R.mipmap.ic_default_img))
                    .into(ivHead);
        } else {
            Glide.with(mContext).clear(ivHead);
            ivHead.setImageResource(R.mipmap.ic_default_img);
        }

        tvName.setText(mDataList.get(position).getNick_name());
        etvTitle.setText(mDataList.get(position).getTitle());
        tvPay_price.setText(mDataList.get(position).getPrice());
        tvAds.setText(mDataList.get(position).getAddress());

        // Each bind builds a new horizontal layout manager and a new TagListAdapter for the nested
        // list, replacing whatever a recycled row held before. The nested list is then filled with
        // this entry's tags.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(manager);
        TagListAdapter tagAdapter = new TagListAdapter(mContext);
        rvTag.setAdapter(tagAdapter);
        tagAdapter.setDataList(mDataList.get(position).getTag());


        // The position is the one captured when this row was bound. Nothing happens when no
        // listener is set.
        tvApply.setOnClickListener((view) -> {

            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }

        });


    }
}
