/*
 * Binds each RedInfoData.GetListBean to an item_headimg row that shows only the item's photo.
 * Glide crops the photo to a circle and shows the default avatar if loading fails. Row clicks go
 * to an optional listener.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.RedInfoData;

public class HbDetailAdapter extends BaseAdapter<RedInfoData.GetListBean> {
    /**
     * Stays null until setOnItemClickListener is called; while it is null, bound rows get no click
     * handler.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HbDetailAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_headimg;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        // The check runs at bind time, so a listener set later only reaches rows bound after that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the click happens rather than taken from the bind, so
                // the reported index follows the row if items shift without a rebind.
                int position1 = holder.getLayoutPosition();
                onItemClickListener.onItemClick(holder.itemView, position1);
            });
        }

        ImageView ivHead = (ImageView) holder.getView(R.id.ivItemNeedApplyHead);
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
    }
}
