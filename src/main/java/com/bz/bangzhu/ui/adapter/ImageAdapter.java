/*
 * Shows the image paths in mDataList plus one trailing add tile in childgrid_item cells; each
 * image has a delete icon whose taps go to an OnItemClickListener with the image position.
 */
package com.bz.bangzhu.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;

/**
 * 要发布帮主友圈的图片选取适配器
 */
public class ImageAdapter extends BaseAdapter<String> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.childgrid_item;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add tile: 3 paths give 4 items, positions 0 to 2 showing images
        // and 3 the tile.
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        ImageView img = holder.getView(R.id.child_iv);
        ImageView ivDel = holder.getView(R.id.child_delete);
        // Made visible first because a recycled cell may have been hidden by the nine-image case
        // below.
        img.setVisibility(View.VISIBLE);
        //发布图片+号
        if (position == mDataList.size()){
            ivDel.setVisibility(View.GONE);
            img.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),
                    R.mipmap.addimage));
            // With nine paths the tile falls at position 9 and is hidden.
            if (position == 9){
                img.setVisibility(View.GONE);//九张图片之后，把加号隐藏起来
            }
        } else {
            ivDel.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mDataList.get(position)).into(img);
        }
        // On the add tile the delete icon is GONE, so only image cells can fire this.
        ivDel.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
    }
}
