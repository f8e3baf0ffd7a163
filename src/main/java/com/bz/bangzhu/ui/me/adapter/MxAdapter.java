/*
 * Binds each BillListData entry to an item_mx row by setting its content, number and add time
 * texts. Rows have no click handling.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.BillListData;

/**
 * Read-only list: it has no listener field and no setter, unlike most adapters in this package.
 */
public class MxAdapter extends BaseAdapter<BillListData> {
    public MxAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mx;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {

        ImageView view = (ImageView) holder.getView(R.id.ivBillImg);
        TextView tvContent = (TextView) holder.getView(R.id.tvBillContent);
        TextView tvNum = (TextView) holder.getView(R.id.tvBillNum);
        TextView tvAddtime = (TextView) holder.getView(R.id.tvBillAddtime);

        mDataList.get(position).getType();

        tvContent.setText(mDataList.get(position).getContent());
        tvNum.setText(mDataList.get(position).getNum());
        tvAddtime.setText(mDataList.get(position).getAdd_time());

    }
}
