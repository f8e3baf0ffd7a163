/*
 * Shows the applicants of a need as a row of circular avatars, using the same item layout as
 * CircleZanAdapter. The item click is attached only when a listener was registered before the row
 * is bound. The position passed to it is read from the holder at click time, not when the row was
 * bound.
 */
package com.bz.bangzhu.ui.nearcircle.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.NeedDetailData;

public class HeadImgAdapter extends BaseAdapter<NeedDetailData.ApplyerBean> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HeadImgAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_headimg;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        // Rows bound before the listener was set get it only on their next bind.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // Reading getLayoutPosition at click time keeps the index right even if items
                // moved after binding.
                int position1 = holder.getLayoutPosition();
                onItemClickListener.onItemClick(holder.itemView, position1);
            });
        }

        ImageView ivHead = holder.getView(R.id.ivItemNeedApplyHead);
        // Glide crops the photo to a circle and uses the default avatar when the load fails.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
    }

}
