/*
 * Binds date groups of visitors: each outer row shows a date and a nested vertical list built from
 * that group's visitor list by a new VisitorChildAdapter. Taps on a child's more icon go to the
 * outer listener with both the group and child positions, while taps on a child row open
 * BangZhuDetialActivity for that visitor's user_id.
 */
package com.bz.bangzhu.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bz.bangzhu.Interface.OnVisitorItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.VisitorListData;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;

public class VisitorAdapter extends BaseAdapter<VisitorListData> {
    private OnVisitorItemClickListener onVisitorItemClickListener;
    public void setOnVisitorItemClickListener(OnVisitorItemClickListener onVisitorItemClickListener) {
        this.onVisitorItemClickListener = onVisitorItemClickListener;
    }

    private int tag;
    public VisitorAdapter(Context context,int tag) {
        super(context);
        this.tag = tag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_hb;
    }

    @Override
    public void onBindItemHolder(final ViewHolder holder, final int position) {
        TextView tvItemVisitorDate = (TextView) holder.getView(R.id.tvItemVisitorDate);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

        tvItemVisitorDate.setText(mDataList.get(position).getDate());


        // A new layout manager and child adapter are made on every bind, so a recycled row never
        // shows the previous group's children.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        VisitorChildAdapter visitorBangzhuAdapter = new VisitorChildAdapter(mContext);
        recyclerView.setAdapter(visitorBangzhuAdapter);

        visitorBangzhuAdapter.setOnVisitorChildItemClickListener((view, positionChild) -> {
            if (onVisitorItemClickListener != null) {
                onVisitorItemClickListener.onItemClick(view, position, positionChild);
            }
        });


        visitorBangzhuAdapter.setOnItemClickListener((view, positionChild) ->
                mContext.startActivity(
                        new Intent(mContext, BangZhuDetialActivity.class)
                                .putExtra("user_id", String.valueOf(visitorBangzhuAdapter.getDataList().get(positionChild).getUser_id())))
        );

        // Data is set last, after both listeners, because the child adapter checks its row
        // listener for null when it binds each row.
        visitorBangzhuAdapter.setDataList(mDataList.get(position).getList());


    }


}
