/*
 * Shows each TagsData entry as a button in the item_hy row, labelled with its name and styled by
 * its check flag: red border and red text when checked, gray background and dark text otherwise.
 * Taps are passed with the row position to a listener that callers may register with the setter.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;

import com.bz.bangzhu.Interface.OnItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.TagsData;

public class TagsServiceAdapter extends BaseAdapter<TagsData> {


    /**
     * Optional; while it is null, taps on the buttons do nothing.
     */
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TagsServiceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hy;
    }

    /**
     * Context.getColor exists only from API 23 on. The colour lookups below go through Resources,
     * which works on every API level.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {

        Button button = (Button) holder.getView(R.id.butItemHy); //标签

        button.setText(mDataList.get(position).getName());


        // Both branches set the background and the text colour, so a recycled button never keeps
        // the previous item's look.
        if (mDataList.get(position).isCheck()) {
            button.setBackgroundResource(R.drawable.bg_red_kuang);
            button.setTextColor(mContext.getResources().getColor(R.color.red));
        } else {
            button.setBackgroundResource(R.drawable.bg_gray);
            button.setTextColor(mContext.getResources().getColor(R.color.color_333));
        }


        button.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });

    }


}
