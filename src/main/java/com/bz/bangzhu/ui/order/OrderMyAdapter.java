/*
 * Binds rows of the user's sales list with the order number, price, status label, product image
 * and title. Unlike the buyer list, rows have no action buttons, no click listener and no
 * payload-only refresh path.
 */
package com.bz.bangzhu.ui.order;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.OrderMyData;

public class OrderMyAdapter extends BaseAdapter<OrderMyData> {
    public OrderMyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_my;
    }


    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView tvNo = holder.getView(R.id.tvItemOrderNo);
        TextView tvStatus = holder.getView(R.id.tvItemOrderStatus);
        TextView tvTitle = holder.getView(R.id.tvItemOrderTitle);
        TextView tvPrice = holder.getView(R.id.tvItemOrderPrice);
        ImageView ivImg = holder.getView(R.id.ivItemOrderImg);

        tvNo.setText("订单编号："+mDataList.get(position).getOrder_no());
        // The price uses the full-width "￥" prefix, as in the buyer list.
        tvPrice.setText("￥"+mDataList.get(position).getPrice());

        // The status is a String here, not an int. A null status throws NullPointerException at
        // equals, and a value other than "0" to "3" leaves a recycled row showing its previous
        // label.
        String status = mDataList.get(position).getStatus();
        if (status.equals("0")){
            tvStatus.setText("未支付");
        }else if (status.equals("1")){
            tvStatus.setText("已支付");
        }else if (status.equals("2")){
            tvStatus.setText("已完成");
        }else if (status.equals("3")){
            tvStatus.setText("已评价");
        }

        // If the product image fails to load, ic_test_img001 is shown instead.
        Glide.with(mContext)
                .load(mDataList.get(position).getImage())
                .apply(new RequestOptions().error(R.mipmap.ic_test_img001))
                .into(ivImg);

        tvTitle.setText(mDataList.get(position).getTitle());


    }
}
