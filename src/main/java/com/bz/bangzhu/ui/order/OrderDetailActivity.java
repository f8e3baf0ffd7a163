/*
 * Shows one order's details. initView takes the order id from the intent. initData posts that id
 * to "/api/service/orderInfo". When the response code is 1, setUI fills the bound views from the
 * returned OrderDetailData and from the signed-in user's name and account. Any other code shows
 * the server message instead.
 */
package com.bz.bangzhu.ui.order;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.OrderDetailData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.tvOrderStatus)
    TextView tvStatus;
    @BindView(R.id.tvOrderName)
    TextView tvName;
    @BindView(R.id.tvOrderTel)
    TextView tvTel;
    @BindView(R.id.ivOrderImg)
    ImageView ivImg;
    @BindView(R.id.tvOrderTitle)
    TextView tvTitle;
    @BindView(R.id.ivOrderHead)
    ImageView ivHead;
    @BindView(R.id.tvOrderNickname)
    TextView tvNickname;
    @BindView(R.id.tvOrderPrice)
    TextView tvPrice;
    @BindView(R.id.tvOrderPay_price)
    TextView tvPayPrice;
    @BindView(R.id.tvOrderNo)
    TextView tvNo;
    @BindView(R.id.tvOrderAddtime)
    TextView tvAddtime;
    @BindView(R.id.tvOrderPaytime)
    TextView tvPaytime;
    @BindView(R.id.tvOrderFinishtime)
    TextView tvFinishtime;

    /**
     * Holds the "id" intent extra, which is null when the extra is absent, and is sent to the
     * server unchanged.
     */
    private String id;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("订单详情");
        // getOrderInfo uses this id, so initView has to run before initData.
        id = getIntent().getStringExtra("id");

    }

    @Override
    public void initData() {
        getOrderInfo(id);
    }


    public void getOrderInfo(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        postData("/api/service/orderInfo", map, new DialogCallback<ResponseBean<OrderDetailData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<OrderDetailData>> response) {
                // Only code 1 counts as success; every other code shows msg and leaves the views
                // as the layout defines them.
                if (response.body().code == 1) {
                    setUI(response.body().data);
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setUI(OrderDetailData data) {
        int status = data.getStatus();
        // Uses the same 0 to 3 labels as the list adapters; any other status leaves the label text
        // unchanged.
        if (status == 0) {
            tvStatus.setText("未支付");
        } else if (status == 1) {
            tvStatus.setText("已支付");
        } else if (status == 2) {
            tvStatus.setText("已完成");
        } else if (status == 3) {
            tvStatus.setText("已评价");
        }

        // Name and phone come from the current user's stored info, not from the order data.
        tvName.setText(getUserName());
        tvTel.setText(getUserInfo().getData().getAccount());
        Glide.with(this).load(data.getImage()).apply(new RequestOptions().error(R.mipmap.ic_test_img001)).into(ivImg);
        tvTitle.setText(data.getTitle());
        // Unlike the list row, the avatar here is loaded without a circle crop.
        Glide.with(this).load(data.getPhoto_path()).apply(new RequestOptions().error(R.mipmap.ic_default_avatar)).into(ivHead);
        tvNickname.setText(data.getNick_name());
        // tvPrice shows getSum_price and tvPayPrice shows getPrice, each with a half-width "¥"
        // prefix, while the list rows use "￥".
        tvPrice.setText("¥" + data.getSum_price());
        tvPayPrice.setText("¥" + data.getPrice());
        tvNo.setText("订单编号：" + data.getOrder_no());
        // The times are joined to their labels as received, so a null value prints as "null".
        tvAddtime.setText("创建时间：" + data.getCreate_time());
        tvPaytime.setText("付款时间：" + data.getPay_time());
        tvFinishtime.setText("完成时间：" + data.getFinish_time());

    }
}
