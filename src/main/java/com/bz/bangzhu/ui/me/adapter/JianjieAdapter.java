/*
 * Shows a list of image strings. Each one goes straight to Glide's load into the item_applyuser
 * image view, with the default avatar on error. Row clicks go to an optional listener with the
 * row's position at click time.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;

public class JianjieAdapter extends BaseAdapter<String> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public JianjieAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_applyuser;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {

        // Checked at bind time; rows bound before setOnItemClickListener is called stay without a
        // handler.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position1 = holder.getLayoutPosition();
                onItemClickListener.onItemClick(holder.itemView, position1);
            });
        }

        ImageView ivImg = (ImageView) holder.getView(R.id.ivItemApply);
        // thumbnail(0.2f) makes Glide first show a copy at 20% of the target size, then replace it
        // when the full image is ready.
        Glide.with(mContext).load(mDataList.get(position)).apply(new RequestOptions().error(R.mipmap.ic_default_avatar)).thumbnail(0.2f).into(ivImg);
    }
}
