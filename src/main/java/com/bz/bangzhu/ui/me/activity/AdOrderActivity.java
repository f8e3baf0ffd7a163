/*
 * Shows an ad order fetched by its id and passes it on to payment. initView reads the id from the
 * intent, initData posts it to the order-info endpoint, and setUI fills the bound views from the
 * reply. Tapping butAd opens PayActivity with the endpoint, parameter name and id to pay.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.AdOrderInfoData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.order.PayActivity;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class AdOrderActivity extends BaseActivity {

    @BindView(R.id.ivAdBg)
    ImageView ivBg;
    @BindView(R.id.tvAdTitle)
    TextView tvTitle;
    @BindView(R.id.tvAdContent)
    TextView tvContent;
    @BindView(R.id.tvAdTime)
    TextView tvTime;
    @BindView(R.id.tvAdHangye)
    TextView tvHangye;
    @BindView(R.id.tvAdBuy_num)
    TextView tvBuyNum;
    @BindView(R.id.tvAdPrice)
    TextView tvPrice;

    /**
     * Order id sent by AdNearCircleActivity after a successful submit; getOrderInfo uses it, so
     * initView must have read it first.
     */
    private String id;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_order_ad;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("确认订单");
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initData() {
        getOrderInfo(id);
    }

    @OnClick(R.id.butAd)
    public void onClick() {
        // PayActivity receives the request parameter name and its value separately, plus the pay
        // endpoint; price is passed empty.
        startActivity(new Intent(this, PayActivity.class)
                .putExtra("param", "id")
                .putExtra("value", id)
                .putExtra("price", "")
                .putExtra("url", "/api/ad/pay"));
    }

    /**
     * 获取订单信息
     */
    public void getOrderInfo(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Uses the post that needs no login; the views are filled only when code is 1, otherwise
        // they stay as the layout leaves them.
        postDataNoLogin("/api/ad_pub/orderInfo", params, new DialogCallback<ResponseBean<AdOrderInfoData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<AdOrderInfoData>> response) {
                if (response.body().code == 1) {
                    setUI(response.body().data);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setUI(AdOrderInfoData data) {
        // The first image is used as the background; when there are no images, or Glide fails to
        // load one, the bundled fallback image is shown.
        if (data.getImage().size()>0){
            Glide.with(this).load(data.getImage().get(0)).apply(new RequestOptions().error(R.mipmap.sygg001)).into(ivBg);
        }else {
            ivBg.setImageResource(R.mipmap.sygg001);
        }
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
        tvTime.setText(data.getAdd_time());
        tvHangye.setText(data.getHangye());
        tvBuyNum.setText(data.getBuy_num() + "人");
        tvPrice.setText("￥" + data.getPrice());
    }
}
