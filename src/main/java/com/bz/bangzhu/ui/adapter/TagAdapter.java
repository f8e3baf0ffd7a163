/*
 * Renders each string as a button in item_hy, highlighting one selected index with a red border
 * and red text and drawing the rest gray; taps report the bind-time position to an
 * OnItemClickListener.
 */
package com.bz.bangzhu.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;

import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;

/**
 * desc:标签适配器
 */
public class TagAdapter extends BaseAdapter<String> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Defaults to 0, so the first tag shows as selected until changeSelected is called.
     */
    private int mSelect;

    /**
     * The same index is a no-op; a new one rebinds every row, e.g. 1 to 3 repaints tag 1 gray and
     * tag 3 red-bordered.
     */
    public void changeSelected(int positon) {
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    public TagAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hy;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        Button button = holder.getView(R.id.butItemHy);
        button.setText(mDataList.get(position));
        // Clicking reports the position only; the caller must pass it to changeSelected to move
        // the highlight.
        button.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        if (mSelect == position) {
            button.setBackgroundResource(R.drawable.bg_red_kuang);
            button.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            button.setBackgroundResource(R.drawable.bg_gray);
            button.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }
    }
}
