/*
 * Binds rows of the buyer's order list. A full bind fills the order number, price, images, title,
 * name, status label and the four action buttons. A bind that carries a payload only redraws the
 * status label and which buttons are visible, from the row's current data. Each button click goes
 * to the listener with the row position, if a listener is set.
 */
package com.bz.bangzhu.ui.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnOrderEditItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.OrderListData;

import java.util.List;

public class OrderAdapter extends BaseAdapter<OrderListData> {

    /**
     * The click lambdas read this field when clicked, not when bound, so a listener set after rows
     * are bound still receives their clicks.
     */
    public void setOnOrderEditItemClickListener(OnOrderEditItemClickListener onOrderEditItemClickListener) {
        this.onOrderEditItemClickListener = onOrderEditItemClickListener;
    }

    private OnOrderEditItemClickListener onOrderEditItemClickListener;

    public OrderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // full binds arrive with no payload and are handled by onBindItemHolder
        if (payloads.isEmpty()) {
            return;
        }
        // Only the first payload is read, and it is cast to String even though its text is never
        // used; a payload of another type would throw ClassCastException here.
        String payload = (String) payloads.get(0);
        TextView tvStatus = holder.getView(R.id.tvItemOrderStatus);
        TextView tvEdit0 = holder.getView(R.id.tvItemOrderEdit0);
        TextView tvEdit1 = holder.getView(R.id.tvItemOrderEdit1);
        TextView tvEdit2 = holder.getView(R.id.tvItemOrderEdit2);
        TextView tvEdit3 = holder.getView(R.id.tvItemOrderEdit3);

        // The status comes from mDataList, so a caller must update the bean before notifying the
        // item changed with a payload, or the old state is drawn again.
        OrderListData bean = mDataList.get(position);
        int status = bean.getStatus();
        // Status 0 shows edit0 and edit3, 1 shows edit1 and edit3, 2 shows edit2 and edit3, and 3
        // shows only edit3. Any other value changes nothing, so a recycled view keeps the last
        // row's label and buttons.
        if (status == 0) {
            tvStatus.setText("未支付");
            tvEdit0.setVisibility(View.VISIBLE);
            tvEdit1.setVisibility(View.GONE);
            tvEdit2.setVisibility(View.GONE);
            tvEdit3.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            tvStatus.setText("已支付");
            tvEdit0.setVisibility(View.GONE);
            tvEdit1.setVisibility(View.VISIBLE);
            tvEdit2.setVisibility(View.GONE);
            tvEdit3.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            tvStatus.setText("已完成");
            tvEdit0.setVisibility(View.GONE);
            tvEdit1.setVisibility(View.GONE);
            tvEdit2.setVisibility(View.VISIBLE);
            tvEdit3.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            tvStatus.setText("已评价");
            tvEdit0.setVisibility(View.GONE);
            tvEdit1.setVisibility(View.GONE);
            tvEdit2.setVisibility(View.GONE);
            tvEdit3.setVisibility(View.VISIBLE);
        }


    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {

        TextView tvNo = holder.getView(R.id.tvItemOrderNo);
        TextView tvStatus = holder.getView(R.id.tvItemOrderStatus);

        TextView tvTitle = holder.getView(R.id.tvItemOrderTitle);
        TextView tvName = holder.getView(R.id.tvItemOrderName);
        TextView tvPrice = holder.getView(R.id.tvItemOrderPrice);
        ImageView ivImg = holder.getView(R.id.ivItemOrderImg);
        ImageView ivHead = holder.getView(R.id.ivItemOrderHead);
        TextView tvEdit0 = holder.getView(R.id.tvItemOrderEdit0);
        TextView tvEdit1 = holder.getView(R.id.tvItemOrderEdit1);
        TextView tvEdit2 = holder.getView(R.id.tvItemOrderEdit2);
        TextView tvEdit3 = holder.getView(R.id.tvItemOrderEdit3);

        tvNo.setText("订单编号：" + mDataList.get(position).getOrder_no());
        // The price uses the full-width yen sign "￥" followed by getPrice as returned.
        tvPrice.setText("￥" + mDataList.get(position).getPrice());


        int status = mDataList.get(position).getStatus();
        // This must match the mapping in the payload branch above, or a partial refresh and a full
        // bind would draw the same status differently.
        if (status == 0) {
            tvStatus.setText("未支付");
            tvEdit0.setVisibility(View.VISIBLE);
            tvEdit1.setVisibility(View.GONE);
            tvEdit2.setVisibility(View.GONE);
            tvEdit3.setVisibility(View.VISIBLE);
        } else if (status == 1) {
            tvStatus.setText("已支付");
            tvEdit0.setVisibility(View.GONE);
            tvEdit1.setVisibility(View.VISIBLE);
            tvEdit2.setVisibility(View.GONE);
            tvEdit3.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            tvStatus.setText("已完成");
            tvEdit0.setVisibility(View.GONE);
            tvEdit1.setVisibility(View.GONE);
            tvEdit2.setVisibility(View.VISIBLE);
            tvEdit3.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            tvStatus.setText("已评价");
            tvEdit0.setVisibility(View.GONE);
            tvEdit1.setVisibility(View.GONE);
            tvEdit2.setVisibility(View.GONE);
            tvEdit3.setVisibility(View.VISIBLE);
        }


        // If the product image fails to load, ic_test_img001 is shown instead.
        Glide.with(mContext)
                .load(mDataList.get(position).getImage())
                .apply(new RequestOptions().error(R.mipmap.ic_test_img001))
                .into(ivImg);

        tvTitle.setText(mDataList.get(position).getTitle());

        // The avatar is cropped to a circle, and the default avatar is used when loading fails.
        Glide.with(mContext)
                .load(mDataList.get(position).getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);

        tvName.setText(mDataList.get(position).getNick_name());


        // The position sent to the listener is the one captured when this row was last bound, not
        // the adapter's current position at click time.
        tvEdit0.setOnClickListener(view -> {
            if (onOrderEditItemClickListener != null) {
                onOrderEditItemClickListener.onItemPay(view, position);
            }

        });

        tvEdit1.setOnClickListener(view -> {
            if (onOrderEditItemClickListener != null) {
                onOrderEditItemClickListener.onItemOk(view, position);
            }

        });

        tvEdit2.setOnClickListener(view -> {
            if (onOrderEditItemClickListener != null) {
                onOrderEditItemClickListener.onItemComment(view, position);
            }

        });

        // edit3 is visible for every status from 0 to 3, so onItemDashang can be reached from
        // every row whose status is in that range.
        tvEdit3.setOnClickListener(view -> {
            if (onOrderEditItemClickListener != null) {
                onOrderEditItemClickListener.onItemDashang(view, position);
            }

        });

    }
}
