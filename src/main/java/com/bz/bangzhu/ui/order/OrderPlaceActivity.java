/*
 * Shows an order summary built from Intent extras and, when the button is pressed, asks the server
 * to create the order before handing the payment step to PayActivity. initView runs setIntent,
 * which reads every extra into fields and fills the views. onClick then sends only the stored id
 * to postAddOrder. On a success code, the new order's data value and the pay endpoint go to
 * PayActivity and this screen closes.
 */
package com.bz.bangzhu.ui.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class OrderPlaceActivity extends BaseActivity {
    @BindView(R.id.butOrderPlace)
    Button butOrderPlace;
    @BindView(R.id.tvOrderPlaceName)
    TextView tvName;
    @BindView(R.id.tvOrderPlaceTel)
    TextView tvTel;
    @BindView(R.id.ivOrderPlace)
    ImageView ivImg;
    @BindView(R.id.tvOrderPlaceTitle)
    TextView tvTitle;
    @BindView(R.id.tvOrderPlaceNickname)
    TextView tvNickname;
    @BindView(R.id.tvOrderPlacePrice)
    TextView tvPrice;
    @BindView(R.id.tvOrderPlacePay_price)
    TextView tvPayPrice;
    @BindView(R.id.tvOrderPlaceMoney)
    TextView tvMoney;

    /**
     * Copies of the launching Intent's extras, filled in setIntent. Only id is sent to the server;
     * the rest are for display. id stays null when the caller gave no "id" extra, and then the
     * submit button does nothing.
     */
    private String id, nickname, tel, img, title, price, pay_price;


    @Override
    public int setCotentLayout() {
        return R.layout.activity_order_place;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("提交订单");
        setIntent();
    }

    @OnClick({R.id.butOrderPlace})
    public void onClick(View v) {
        if (v.getId() == R.id.butOrderPlace) {
            if (!TextUtils.isEmpty(id)) {
                postAddOrder(id);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void setIntent() {
        id = getIntent().getStringExtra("id");
        nickname = getIntent().getStringExtra("nickname");
        tel = getIntent().getStringExtra("tel");
        img = getIntent().getStringExtra("img");
        title = getIntent().getStringExtra("title");
        price = getIntent().getStringExtra("price");
        pay_price = getIntent().getStringExtra("pay_price");
        tvName.setText(nickname);
        tvTel.setText(tel);
        // If img is null or fails to load, Glide shows the default avatar instead.
        Glide.with(this).load(img).apply(new RequestOptions().error(R.mipmap.ic_default_avatar)).into(ivImg);
        tvTitle.setText(title);
        tvNickname.setText(nickname);
        // String concatenation turns a missing extra into text: price "25" shows as ¥25, but a
        // null price shows as ¥null.
        tvPrice.setText("¥" + price);
        tvPayPrice.setText("¥" + pay_price);
    }


    @Override
    public void initData() {

    }

    public void postAddOrder(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        postData("/api/service/addOrder", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Code 1 means the order was created. Its data is passed as a string in "value",
                // with "id" as the parameter name, an empty price and /api/service/pay as the URL,
                // all of which PayActivity forwards to its presenter.
                if (response.body().code == 1) {
                    OrderPlaceActivity.this.startActivity(new Intent(OrderPlaceActivity.this, PayActivity.class)
                            .putExtra("param", "id")
                            .putExtra("value", response.body().data.toString())
                            .putExtra("price", "")
                            .putExtra("url", "/api/service/pay")
                    );
                    OrderPlaceActivity.this.finish();
                }
                // This runs on both outcomes, so the server's msg is shown whether or not the pay
                // screen was opened.
                showMessage(response.body().msg);
            }
        });
    }
}
