/*
 * Lists city names in the industry row layout and passes taps to an optional listener along with
 * the tapped row's position.
 */
package com.bz.bangzhu.ui.home.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.CityData;

public class CityAdapter extends BaseAdapter<CityData.CityBean> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hangye;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        // The listener is checked when a row binds, so rows bound before setOnItemClickListener is
        // called get no click handler.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read from the holder at click time instead of using the
                // bind-time value, so it matches the row's current place in the layout.
                int position1 = holder.getLayoutPosition();
                onItemClickListener.onItemClick(holder.itemView, position1);
            });
        }
        TextView tvName = holder.getView(R.id.tvItemHangYe);
        tvName.setText(mDataList.get(position).getName());
    }
}
