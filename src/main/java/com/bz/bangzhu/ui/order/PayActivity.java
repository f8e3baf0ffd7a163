/*
 * Lets the user pick a payment method for an order and starts the payment through a presenter and
 * the WeChat or Alipay SDKs. The order details arrive as Intent extras and are passed unchanged to
 * the presenter call that pay_type selects, and the presenter answers through the PayView
 * callbacks. Alipay is paid on a worker thread whose result comes back through mHandler, and
 * WeChat is paid through an IWXAPI request. A PayFinishData event from EventBus shows its message
 * and closes the screen. isClick blocks a second submission until an outcome path resets it.
 */
package com.bz.bangzhu.ui.order;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.PayFinishData;
import com.bz.bangzhu.bean.PayResult;
import com.bz.bangzhu.bean.PayWechatData;
import com.bz.bangzhu.ui.p.PayPresenter;
import com.bz.bangzhu.ui.v.PayView;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity implements PayView {
    /**
     * Tags the Alipay result message so that mHandler can tell it apart from any other message.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.cbPay1)
    CheckBox cbPay1;
    @BindView(R.id.cbPay2)
    CheckBox cbPay2;
    @BindView(R.id.cbPay3)
    CheckBox cbPay3;
    @BindView(R.id.tvPayBalance)
    TextView tvBalance;


    /**
     * Read once in initView and passed as-is to every presenter call. OrderPlaceActivity supplies
     * param "id", an empty price and the pay URL.
     */
    private String param, value, price, url;
    private String pay_type = "1";//支付方式  1微信  2支付宝 0余额
    private IWXAPI iwxapi;
    private PayPresenter mPresenter;
    /**
     * Set when a payment starts. It is cleared by the success and error callbacks, by the
     * missing-WeChat check, by a failed Alipay result, and at the moment the Alipay or WeChat SDK
     * call is launched.
     */
    private boolean isClick = false;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_pay;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("选择支付方式");
        param = getIntent().getStringExtra("param");
        value = getIntent().getStringExtra("value");
        price = getIntent().getStringExtra("price");
        url = getIntent().getStringExtra("url");
        tvBalance.setText("余额：" + getUserInfo().getData().getBalance());
        mPresenter = new PayPresenter(this, this);
        // Used both for the installed check and to send the WeChat pay request.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
    }

    @OnClick({R.id.linPay1, R.id.linPay2, R.id.linPay3,R.id.butPay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linPay1:
                // Clearing all three boxes first keeps exactly one method ticked, matching
                // pay_type.
                setClearChecked();
                cbPay1.setChecked(true);
                pay_type = "1";
                break;
            case R.id.linPay2:
                setClearChecked();
                cbPay2.setChecked(true);
                pay_type = "2";
                break;
            case R.id.linPay3:
                setClearChecked();
                cbPay3.setChecked(true);
                pay_type = "0";
                break;
            case R.id.butPay:
                if (TextUtils.isEmpty(pay_type)) {
                    showMessage("请选择支付方式");
                    return;
                }
                if (isClick) {
                    return;
                }
                // Set before the presenter call so that a second tap during the request returns
                // early.
                isClick = true;
                if (pay_type.equals("0")) {
                    mPresenter.payBalance(param, value, pay_type, price, url);
                } else if (pay_type.equals("1")) {
                    // isClick is reset here because no request goes out, which lets the user
                    // choose another method.
                    if (!iwxapi.isWXAppInstalled()) {
                        isClick = false;
                        showMessage("您的手机尚未安装微信");
                        return;
                    }
                    mPresenter.payWeChat(param, value, pay_type, price, url);
                } else if (pay_type.equals("2")) {
                    mPresenter.payAli(param, value, pay_type, price, url);
                } else {
                    setAliPay("");
                }
                break;

        }
    }

    @Override
    public void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // EventBus rejects a second registration of the same subscriber, so this check lets
        // onResume run many times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PayFinishData data) {
        // The event's payload is cast to String, so any publisher must put the message text there.
        String message = (String) data.getObject();
        showMessage(message);
        finish();
    }

    public void setClearChecked() {
        cbPay1.setChecked(false);
        cbPay2.setChecked(false);
        cbPay3.setChecked(false);
    }

    public void setAliPay(String orderInfo) {
        // Reset as soon as the SDK flow is launched; a failure reported to mHandler clears it
        // again.
        isClick = false;
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread and posts its
        // result map to mHandler.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(PayActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Log.e("bangzhu", "支付成功 = " + payResult);
                    showMessage("支付成功");
                    finish();
                } else {
                    Log.e("bangzhu", "支付失败 = " + payResult);
                    showMessage("支付失败：" + payResult);
                    isClick=false;
                }
            }
        }
    };

    private void setWechat(PayWechatData data) {
        // The request leaves the app through sendReq, so nothing in this method waits for the
        // payment outcome.
        isClick = false;
        PayReq payReq = new PayReq();
        // Every field of the request is copied from the server's prepay answer; none is computed
        // here.
        payReq.appId = data.getAppid();
        payReq.partnerId = data.getPartnerid();
        payReq.prepayId = data.getPrepayid();
        payReq.packageValue = data.getPackageX();
        payReq.nonceStr = data.getNoncestr();
        payReq.timeStamp = data.getTimestamp();
        payReq.sign = data.getSign();
        iwxapi.sendReq(payReq);
    }

    @Override
    public void sucessAli(String content) {
        setAliPay(content);
    }

    @Override
    public void sucessWechat(PayWechatData data) {
        setWechat(data);
    }

    @Override
    public void sucessBalance(String msg) {
        isClick=false;
        showMessage(msg);
        finish();
    }

    @Override
    public void error(String message) {
        isClick=false;
        showMessage(message);
    }

    /**
     * A failed WeChat order (any code but 1) or a call with no answer ends here, not in error().
     */
    @Override
    public <T> void handleError(Response<T> response) {
        super.handleError(response);
        isClick = false;
    }
}
