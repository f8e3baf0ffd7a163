/*
 * Binds each applicant row to a circular avatar and a nickname, both taken from the base adapter's
 * data list at the row's position.
 */
package com.bz.bangzhu.ui.nearcircle.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.ApplyUserData;

public class ApplyUserAdapter extends BaseAdapter<ApplyUserData> {
    public ApplyUserAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_applyuser;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        ImageView ivHead = holder.getView(R.id.ivItemApply);
        TextView tvName = holder.getView(R.id.tvItemApply);
        // Glide crops the photo to a circle and shows the default avatar if the load fails, so a
        // missing or broken photo path still leaves a placeholder.
        Glide.with(mContext).load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        tvName.setText(mDataList.get(position).getNick_name());
    }

}
