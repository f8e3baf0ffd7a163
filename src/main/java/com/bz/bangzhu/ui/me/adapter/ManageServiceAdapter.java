/*
 * Binds ManageServiceData entries to item_manage_service rows. Each row shows the first image as
 * its head, the nickname, an expandable title, the price and a horizontal nested tag list. The
 * delete text forwards clicks with the bind-time position.
 */
package com.bz.bangzhu.ui.me.adapter;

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
import com.bz.bangzhu.bean.ManageServiceData;
import com.bz.bangzhu.ui.adapter.TagListAdapter;
import com.bz.bangzhu.view.ExpandTextView;

public class ManageServiceAdapter extends BaseAdapter<ManageServiceData> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ManageServiceAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_manage_service;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemServiceHead);
        RecyclerView rvTag = (RecyclerView) holder.getView(R.id.rvTag);
        TextView tvName = (TextView) holder.getView(R.id.tvItemServiceName);
        TextView tvTitle = (TextView) holder.getView(R.id.tvItemServiceTitle);
        TextView tvPay_price = (TextView) holder.getView(R.id.tvItemServicePay_price);
        ExpandTextView etvTitle = (ExpandTextView) holder.getView(R.id.etvItemServiceTitle);
        TextView tvDel = (TextView) holder.getView(R.id.tvItemServiceDel);

        // Only the first image is shown. With an empty list the default image is shown instead.
        if (mDataList.get(position).getImage().size() > 0) {
            Glide.with(mContext).load(mDataList.get(position).getImage().get(0))
                    .apply(new RequestOptions().error(R.mipmap.ic_default_img))
                    .into(ivHead);
        } else {
            // clear cancels any Glide request still pending for this recycled view before the
            // fallback is set. Without it, a load started for the previous item could finish later
            // and overwrite the default image.
            Glide.with(mContext).clear(ivHead);
            ivHead.setImageResource(R.mipmap.ic_default_img);
        }

        tvName.setText(mDataList.get(position).getNick_name());
        etvTitle.setText(mDataList.get(position).getTitle());
        tvPay_price.setText(mDataList.get(position).getPrice());

        // A new horizontal LinearLayoutManager and TagListAdapter are created on every bind. This
        // rebuilds the nested list each time instead of reusing the previous item's adapter.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(manager);
        TagListAdapter tagAdapter = new TagListAdapter(mContext);
        rvTag.setAdapter(tagAdapter);
        // The tags are handed over after the adapter is attached to the nested RecyclerView.
        tagAdapter.setDataList(mDataList.get(position).getTag());

        // The listener is checked at click time; only the delete text reports clicks.
        tvDel.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }
}
