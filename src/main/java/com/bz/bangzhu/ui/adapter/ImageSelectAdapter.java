/*
 * Abstract RecyclerView adapter over a list of image strings, showing each as a square cell sized
 * from AppUtils.width with a remove icon. An entry equal to "add" is drawn as an add button with
 * no remove icon. Row taps go to an OnItemClickListener, while remove taps call the abstract
 * remove(String), which a subclass implements.
 */
package com.bz.bangzhu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseRecyclerViewHolder;
import com.bz.bangzhu.utils.AppUtils;
import com.bz.bangzhu.utils.ImageUtils;

import java.util.List;

/**
 * 图片选择
 */
public abstract class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.MyViewHolder> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The caller's list is stored by reference, so later changes to it show once the adapter is
     * notified; entries must be non-null since binding calls equals on them.
     */
    private List<String> beanList;
    private Context mContext;

    public ImageSelectAdapter(Context mContext, List<String> beanList) {
        this.mContext = mContext;
        this.beanList = beanList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_imageselsect, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, giving the row's current layout position rather than the
                    // bind-time one.
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }

            });

        }
        // Integer division: with AppUtils.width of 1080 each side is 1080 / 3 - 10 = 350, and both
        // sides get that value, so the cell is square.
        holder.imageView.getLayoutParams().height = AppUtils.width / 3 - 10;
        holder.imageView.getLayoutParams().width = AppUtils.width / 3 - 10;
        ImageUtils.loadImageCenterCropResource(mContext, beanList.get(position), R.mipmap.ic_launcher, holder.imageView);
        /**
         * 值为 "add" 的项显示为添加按钮
         */
        if (beanList.get(position).equals("add")) {
            // Overrides the load above for the "add" entry and hides its remove icon; other
            // entries keep their loaded image and show the icon.
            ImageUtils.loadImage(mContext, R.mipmap.ic_launcher, holder.imageView);
            holder.remove.setVisibility(View.GONE);
        } else {
            holder.remove.setVisibility(View.VISIBLE);
        }
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the entry at the bind-time position to the subclass; the adapter itself
                // leaves beanList unchanged.
                remove(beanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public abstract void remove(String bean);

    public class MyViewHolder extends BaseRecyclerViewHolder {

        private ImageView imageView,remove;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_iamgeselect_image);
            remove = view.findViewById(R.id.item_iamgeselect_reomve);
        }
    }

}
