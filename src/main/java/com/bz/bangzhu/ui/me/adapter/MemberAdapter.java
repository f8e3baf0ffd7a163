/*
 * Shows GradePriceData price options as a single-select list. The row at mSelect gets the red
 * background and the others get white, and each row shows its name, price and old price with a
 * line through it.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.GradePriceData;

public class MemberAdapter extends BaseAdapter<GradePriceData> {

    /**
     * Index of the highlighted row; it starts at 0, so the first option looks selected before any
     * call. It is not range-checked.
     */
    private int mSelect = 0;

    public MemberAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * A repeat of the current index does nothing. Otherwise the index is stored and
     * notifyDataSetChanged rebinds every row. For example, with mSelect 0, changeSelected(2) turns
     * row 0 white and row 2 red.
     */
    public void changeSelected(int positon) {
        if (positon != mSelect) {
            mSelect = positon;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {

        LinearLayout lin = (LinearLayout) holder.getView(R.id.linItemMember);
        TextView tvName = (TextView) holder.getView(R.id.tvItemMemberName);
        TextView tvPrice = (TextView) holder.getView(R.id.tvItemMemberPrice);
        TextView tvOldPrice = (TextView) holder.getView(R.id.tvItemMemberOldPrice);

        // Both branches set the background, so a recycled row never keeps a stale highlight.
        if (mSelect == position) {//选中状态
            lin.setBackgroundResource(R.drawable.but_red1);
        } else {//未选中状态
            lin.setBackgroundResource(R.drawable.but_white);
        }
        tvName.setText(mDataList.get(position).getName());
        tvPrice.setText(mDataList.get(position).getPrice());
        tvOldPrice.setText(mDataList.get(position).getOld_price());
        // Strike-through is added to the paint's existing flags. This runs on
        // every bind.
        tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }
}
