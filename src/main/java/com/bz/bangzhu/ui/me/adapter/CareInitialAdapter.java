/*
 * Groups followed users under an initial. Each row shows the initial and hosts a nested
 * RecyclerView whose CareAdapter lists that group's users. Tapping a nested user opens
 * BangZhuDetialActivity with that user's id.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.CareListData;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;

public class CareInitialAdapter extends BaseAdapter<CareListData> {

    public CareInitialAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_care_initial;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView tvInitial = (TextView) holder.getView(R.id.tvItemCareInitial);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rvItemCare);

        tvInitial.setText(mDataList.get(position).getInitial());
        // A new layout manager and CareAdapter are created on every bind. A recycled row therefore
        // gets a fresh nested list for its current group instead of the previous group's adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CareAdapter mAdapter = new CareAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setDataList(mDataList.get(position).getList());

        // position1 comes from the nested adapter, so the user is looked up in that adapter's own
        // list. The id is sent as a String; for example, 42 becomes "42".
        mAdapter.setOnItemClickListener((view, position1) -> {
            //跳转帮主详情
            mContext.startActivity(new Intent(mContext, BangZhuDetialActivity.class)
                    .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position1).getUser_id())));
        });
    }
}
