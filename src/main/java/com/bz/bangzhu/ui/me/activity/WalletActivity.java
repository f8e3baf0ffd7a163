/*
 * Shows the wallet screen. It fetches the user's info through postData, puts the returned balance
 * in the balance view and keeps it in a field. Taps on the header button and the list rows go to
 * detail screens. The three coupon rows all open CouponActivity and differ only in the extras they
 * pass, including a type string of "1", "2" or "3". The withdraw button forwards the stored
 * balance, so what it passes depends on whether the request has returned by the time of the tap.
 */
package com.bz.bangzhu.ui.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.UserInfoData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/*
 * 我的钱包
 * */
public class WalletActivity extends BaseActivity {
    @BindView(R.id.tvWalletBalance)
    TextView tvBalance;
    /**
     * Last balance string returned by the server. It stays null until a successful response
     * arrives, and it is both shown in tvBalance and sent to TxActivity as the "balance" extra.
     */
    private String balance;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的钱包");

    }

    @Override
    public void initData() {
        // The balance request is made from this hook rather than from initView, so it runs
        // whenever initData runs.
        getUserInfos();
    }


    @OnClick({R.id.butWalletTx, R.id.relWalletMx, R.id.relWalletZkq, R.id.relWalletHb, R.id.relWalletYhq, R.id.relWalletTx, R.id.relWalletDjq})
    public void onClick(View view) {
        // One handler serves all seven ids listed in @OnClick; an id added there also needs a case
        // here, or the tap falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.butWalletTx:
                //头部的提现按钮
                startActivity(new Intent(this, TxActivity.class).putExtra("balance", balance));
                break;
            case R.id.relWalletMx:
                //钱包明细
                goToActivity(MxActivity.class);
                break;
            // All three coupon cases send the same five keys: a heading, a right-hand action
            // label, two tab labels and a type. Type is "2" here for 折扣券, "1" for 优惠券 and "3" for
            // 代金券.
            case R.id.relWalletZkq:
                //折扣券记录
                startActivity(new Intent(this, CouponActivity.class)
                        .putExtra("title", "折扣券记录")
                        .putExtra("right", "核销折扣券")
                        .putExtra("title1", "抢到的折扣券")
                        .putExtra("title2", "发出的折扣券")
                        .putExtra("type", "2"));
                break;
            case R.id.relWalletHb:
                //红包明细
                goToActivity(HbActivity.class);
                break;
            case R.id.relWalletYhq:
                //优惠券记录
                startActivity(new Intent(this, CouponActivity.class)
                        .putExtra("title", "优惠券记录")
                        .putExtra("right", "核销优惠券")
                        .putExtra("title1", "抢到的优惠券")
                        .putExtra("title2", "发出的优惠券")
                        .putExtra("type", "1"));
                break;
            case R.id.relWalletTx:
                //提现记录
                goToActivity(TxRecordActivity.class);
                break;
            case R.id.relWalletDjq:
                //代金券记录
                startActivity(new Intent(this, CouponActivity.class)
                        .putExtra("title", "代金券记录")
                        .putExtra("right", "核销代金券")
                        .putExtra("title1", "抢到的代金券")
                        .putExtra("title2", "发出的代金券")
                        .putExtra("type", "3"));
                break;
        }
    }

    /*
     * 获取用户信息
     * */
    public void getUserInfos() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");


        postData("/api/user/getUserInfo", map, new DialogCallback<ResponseBean<UserInfoData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfoData>> response) {
                // Code 1 counts as success. Any other code shows the server's msg and leaves both
                // the balance field and the view unchanged.
                if (response.body().code == 1) {
                    balance = response.body().data.getBalance();
                    // The string is displayed as received, with no formatting; for example "12.50"
                    // appears exactly as "12.50".
                    tvBalance.setText(balance);
                } else {
                    showMessage(response.body().msg);
                }
            }


        });
    }
}
