/*
 * Fills item_adrecord rows for ad orders: a status label and colour, the order number with a fixed
 * prefix, and the title and content. Status is a two-way split, so any value other than 1 renders
 * as expired.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.AdRecordData;

public class AdRecordAdapter extends BaseAdapter<AdRecordData> {
    public AdRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adrecord;
    }

    /**
     * Colours come from Resources.getColor(int), since Context.getColor(int) needs API 23 and the
     * app runs from API 19; text is concatenated directly, hence SetTextI18n.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView tvNo = (TextView) holder.getView(R.id.tvItemAdRecordNo);
        TextView tvStatus = (TextView) holder.getView(R.id.tvItemAdRecordStatus);
        TextView tvTitle = (TextView) holder.getView(R.id.tvItemAdRecordTitle);
        TextView tvContent = (TextView) holder.getView(R.id.tvItemAdRecordContent);

        // Status 1 gives blue "进行中" (in progress). Every other value, for example 0 or 2, gives
        // red "已过期" (expired). Both branches set text and colour, so a recycled row never keeps
        // the previous row's status.
        if(mDataList.get(position).getStatus()==1){
            tvStatus.setText("进行中");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else{
            tvStatus.setText("已过期");
            tvStatus.setTextColor(mContext.getResources().getColor(R.color.red));
        }

        // The label "广告单号：" (ad order number) is prefixed; for example, order number A123 shows as
        // "广告单号：A123".
        tvNo.setText("广告单号："+mDataList.get(position).getOrder_no());
        tvTitle.setText(mDataList.get(position).getTitle());
        tvContent.setText(mDataList.get(position).getContent());

    }
}
