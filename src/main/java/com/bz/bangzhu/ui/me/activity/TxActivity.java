/*
 * Collects the bank, account holder, card number and amount for a cash withdrawal, shows the
 * available balance passed in the "balance" extra, and posts the request. The bound button runs
 * onClick, which checks each field in turn and then calls postWithDraw; isClick blocks repeat
 * sends until the server answers. On code 1 the screen opens the withdrawal record list and closes
 * itself. Any other code shows the server's message and leaves the form as it is.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 提现
 */
public class TxActivity extends BaseActivity {

    @BindView(R.id.etWithdrawBank)
    EditText etBank;
    @BindView(R.id.etWithdrawName)
    EditText etName;
    @BindView(R.id.etWithdrawCard_no)
    EditText etCardNo;
    @BindView(R.id.etWithdrawPrice)
    EditText etPrice;
    @BindView(R.id.tvTxBalance)
    TextView tvBalance;

    /**
     * Trimmed copies of the inputs, read again on every press.
     */
    private String bank, name, card_no, price, balance;

    /**
     * Set while a withdrawal request is pending so a second press sends nothing. Reset when
     * onSuccess or onError runs.
     */
    private boolean isClick = false;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_tx;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("提现");
        balance = getIntent().getStringExtra("balance");
        tvBalance.setText("提现金额（可提现" + balance + "元）");
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.butWithdraw)
    public void onClick() {
        bank = etBank.getText().toString().trim();
        name = etName.getText().toString().trim();
        card_no = etCardNo.getText().toString().trim();
        price = etPrice.getText().toString().trim();
        // Fields are checked in screen order and only the first empty one is reported; because of
        // the trim, input of only spaces counts as empty.
        if (TextUtils.isEmpty(bank)) {
            showMessage("请输入开户银行");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            showMessage("请输入开户人姓名");
            return;
        }
        if (TextUtils.isEmpty(card_no)) {
            showMessage("请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(price)) {
            showMessage("请输入提现金额");
            return;
        }
        if (!isClick) {
            isClick = true;
            postWithDraw(bank, name, card_no, price);
        }
    }

    public void postWithDraw(String bank, String name, String card_no, String price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("bank", bank);
        map.put("name", name);
        map.put("card_no", card_no);
        map.put("price", price);
        postData("/api/user/withdraw", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                isClick = false;
                if (response.body().code == 1) {
                    // Finishing after starting the record screen means Back from that screen does
                    // not return to the filled form.
                    goToActivity(TxRecordActivity.class);
                    finish();
                } else {
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean> response) {
                super.onError(response);
                isClick = false;
            }
        });
    }

}
