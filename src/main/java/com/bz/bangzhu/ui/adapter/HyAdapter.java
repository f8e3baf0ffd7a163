/*
 * Renders each HyData name as a button in item_hy, with one selected index shown by a red border
 * and red text and all others gray; taps are forwarded to an OnItemClickListener with the
 * bind-time position.
 */
package com.bz.bangzhu.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;

import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.HyData;

/**
 * desc:行业按钮适配器
 */
public class HyAdapter extends BaseAdapter<HyData> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HyAdapter(Context context) {
        super(context);
    }

    /**
     * Starts at 0, so the first button is highlighted until changeSelected moves it.
     */
    private int mSelect;

    public void changeSelected(int positon) {
        // An equal index does nothing; otherwise all rows rebind so old and new selections both
        // repaint, e.g. 0 to 2 turns button 0 gray and button 2 red-bordered.
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hy;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        Button button = holder.getView(R.id.butItemHy);
        button.setText(mDataList.get(position).getName());
        // A tap only reports the position; the highlight moves only when the caller passes it to
        // changeSelected.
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
