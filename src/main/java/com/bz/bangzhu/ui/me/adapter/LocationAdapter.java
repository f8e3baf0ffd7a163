/*
 * Binds LocationListData items to item_location rows that show the address. Three touch targets
 * report to OnLocationItemClickListener: the edit button and the whole address row both call
 * onClickEdit, and the delete button calls onClickDel.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bz.bangzhu.Interface.OnLocationItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.LocationListData;

public class LocationAdapter extends BaseAdapter<LocationListData> {

    /**
     * Each click handler checks this at click time, so the listener can be set or replaced after
     * rows are bound and still be reached.
     */
    private OnLocationItemClickListener onLocationItemClickListener;

    public void setOnLocationItemClickListener(OnLocationItemClickListener onLocationItemClickListener) {
        this.onLocationItemClickListener = onLocationItemClickListener;
    }

    public LocationAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_location;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        TextView tv = (TextView) holder.getView(R.id.tvItemLocation);
        Button butEdit = (Button) holder.getView(R.id.butItemAdsEdit);
        Button butDel = (Button) holder.getView(R.id.butItemAdsDel);
        LinearLayout linAds = (LinearLayout) holder.getView(R.id.linItemAds);
        tv.setText(mDataList.get(position).getAddress());
        // The handlers pass the position captured at bind time, not getLayoutPosition, so the
        // index reported is the one the row had when it was last bound.
        butEdit.setOnClickListener(v -> {
            if (onLocationItemClickListener != null) {
                onLocationItemClickListener.onClickEdit(v, position);
            }
        });
        butDel.setOnClickListener(v -> {
            if (onLocationItemClickListener != null) {
                onLocationItemClickListener.onClickDel(v, position);
            }
        });
        // Tapping the address area does the same as the edit button: it calls onClickEdit with the
        // same position.
        linAds.setOnClickListener(v -> {
            if (onLocationItemClickListener != null) {
                onLocationItemClickListener.onClickEdit(v, position);
            }
        });
    }
}
