/*
 * Lists red-packet records grouped by date. Each row shows a date and hosts a nested HbGerAdapter
 * with that date's entries. Tapping an entry opens HbMyDetailActivity with the packet's id, photo,
 * nickname, price and jump value, plus a fixed "geted" value of 1.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.RedListData;
import com.bz.bangzhu.ui.home.activity.RedInfoActivity;
import com.bz.bangzhu.ui.me.activity.HbMyDetailActivity;

public class HbAdapter extends BaseAdapter<RedListData> {
    public HbAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hb;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView tvDate = (TextView) holder.getView(R.id.tvItemVisitorDate);
        tvDate.setText(mDataList.get(position).getDate());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

        // A new layout manager and HbGerAdapter are created on every bind, so a recycled row shows
        // the current date's list rather than the previous one.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        HbGerAdapter hbGerAdapter = new HbGerAdapter(mContext);
        recyclerView.setAdapter(hbGerAdapter);
        hbGerAdapter.setDataList(mDataList.get(position).getList());

        // position1 indexes the nested adapter's list. The id and price are converted with
        // String.valueOf, so red id 7 and price 5 arrive as "7" and "5", while "geted" is sent as
        // the int 1.
        hbGerAdapter.setOnItemClickListener((view, position1) -> {
            mContext.startActivity(new Intent(mContext, HbMyDetailActivity.class)
                    .putExtra("id", String.valueOf(hbGerAdapter.getDataList().get(position1).getRed_id()))
                    .putExtra("geted", 1)
                    .putExtra("img", hbGerAdapter.getDataList().get(position1).getPhoto_path())
                    .putExtra("name", hbGerAdapter.getDataList().get(position1).getNick_name())
                    .putExtra("price", String.valueOf(hbGerAdapter.getDataList().get(position1).getPrice()))
                    .putExtra("jump_type", hbGerAdapter.getDataList().get(position1).getJump())
            );

        });
    }

    private void setIntent(String id, String title) {
        mContext.startActivity(new Intent(mContext, RedInfoActivity.class).putExtra("title", title)
                .putExtra("id", id));
    }
}
