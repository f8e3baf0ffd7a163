/*
 * Fills each item_tx row with the bank, add time and price of a WithdrawListData entry; rows have
 * no click handling and no state beyond the base adapter's data list.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.WithdrawListData;

public class TxRecordAdapter extends BaseAdapter<WithdrawListData> {



    public TxRecordAdapter(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_tx;
    }

    @Override
    public void onBindItemHolder(final ViewHolder holder, final int position) {

        // The three text views are looked up through the holder again on every bind.
        TextView tvWithdrawBank = (TextView) holder.getView(R.id.tvWithdrawBank);
        TextView tvWithdrawAddtime = (TextView) holder.getView(R.id.tvWithdrawAddtime);
        TextView tvWithdrawPrice = (TextView) holder.getView(R.id.tvWithdrawPrice);


        tvWithdrawBank.setText(mDataList.get(position).getBank());
        tvWithdrawAddtime.setText(mDataList.get(position).getAdd_time());
        tvWithdrawPrice.setText(mDataList.get(position).getPrice());

    }


}
