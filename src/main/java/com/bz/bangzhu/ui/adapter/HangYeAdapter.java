/*
 * Shows the name of each HangYeData.HangyeBean in an item_hangye row and reports row taps to an
 * OnItemClickListener.
 */
package com.bz.bangzhu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.HangYeData;

/**
 * desc:行业适配器
 */
public class HangYeAdapter extends BaseAdapter<HangYeData.HangyeBean> {

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HangYeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hangye;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        // The null check happens at bind time: a listener set after rows are bound is not attached
        // to them until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so the listener gets the row's current layout position
                    // rather than the bind-time value; this local shadows the parameter.
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        TextView tvName =  holder.getView(R.id.tvItemHangYe);
        tvName.setText(mDataList.get(position).getName());
    }
}
