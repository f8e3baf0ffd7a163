/*
 * Binds one RedInformationData entry to an item_redinfomation row. The add time and the amount
 * from getNum are set for every entry. The title, the amount label and the status are switched
 * together by the entry's type code, so the three always come from the same case.
 */
package com.bz.bangzhu.ui.msg.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.RedInformationData;

public class RedInfomationAdapter extends BaseAdapter<RedInformationData> {

    public RedInfomationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_redinfomation;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView tvTime = (TextView) holder.getView(R.id.tvItemRedInfomationTime);
        TextView tvType0 = (TextView) holder.getView(R.id.tvItemRedInfomationType0);
        TextView tvType1 = (TextView) holder.getView(R.id.tvItemRedInfomationType1);
        TextView tvNum = (TextView) holder.getView(R.id.tvItemRedInfomationNum);
        TextView tvStatus = (TextView) holder.getView(R.id.tvItemRedInfomationStatus);

        tvTime.setText(mDataList.get(position).getAdd_time());

        // Codes 1 payment, 2 received, 7 refunded. Other codes clear these three views, so a
        // recycled holder does not keep the previous row's labels.
        switch (mDataList.get(position).getType()) {
            case 1:
                tvType0.setText("红包支付提醒");
                tvType1.setText("支付金额");
                tvStatus.setText("已成功");
                break;
            case 2:
                tvType0.setText("红包领取通知");
                tvType1.setText("领取金额");
                tvStatus.setText("已领取");
                break;
            case 7:
                tvType0.setText("红包退还通知");
                tvType1.setText("退还金额");
                tvStatus.setText("已退回");
                break;
            default:
                tvType0.setText("");
                tvType1.setText("");
                tvStatus.setText("");
                break;
        }
        // The amount is set after the switch, so it is filled for every type code. That includes
        // unknown codes, whose labels are blanked.
        tvNum.setText(mDataList.get(position).getNum());
    }
}
