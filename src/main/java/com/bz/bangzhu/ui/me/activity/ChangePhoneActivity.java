/*
 * Lets the user switch the account's phone number by typing a new number and a verification code,
 * then posting both to /api/user/changeMobile. Two TextWatchers keep each field's clear icon
 * visible only while that field has text, and editing the number wipes the code field. The verify
 * button runs a 60-second CountdownThread guarded by isRun. The submit button is guarded by
 * isClick until the request returns. onDestroy cancels any running countdown.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.callbck.StringCallbackDialog;
import com.bz.bangzhu.utils.GsonUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.etPhonePhone)
    EditText etPhonePhone;
    @BindView(R.id.ivPhonePhoneClear)
    ImageView ivPhonePhoneClear;
    @BindView(R.id.etPhoneVerify)
    EditText etPhoneVerify;
    @BindView(R.id.tvPhoneVerify)
    TextView tvPhoneVerify;
    @BindView(R.id.ivPhoneVerifyClear)
    ImageView ivPhoneVerifyClear;
    @BindView(R.id.linPhoneMain)
    LinearLayout linPhoneMain;
    private TextWatcher phone_watcher, verify_watcher;
    private String phone = "";
    private String verify = "";
    /**
     * Set to true when a submit starts; both callbacks in postChangeMobile set it back to false.
     */
    private boolean isClick = false;//防重复点击
    CountdownThread countdownThread;
    /**
     * True while a countdown runs. onFinish resets it, so there is only one timer at a time.
     */
    boolean isRun = false;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_change_phone;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("更换手机号");
        initWatcher();
        etPhonePhone.addTextChangedListener(phone_watcher);
        etPhoneVerify.addTextChangedListener(verify_watcher);
        // Touching the blank main layout hides the keyboard, and returning true consumes the
        // touch.
        linPhoneMain.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return true;
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Cancelling here stops onTick and onFinish from writing to tvPhoneVerify after the
        // activity is gone.
        if (countdownThread != null) {
            countdownThread.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.ivPhonePhoneClear, R.id.tvPhoneVerify, R.id.ivPhoneVerifyClear, R.id.butPhone})
    public void onClick(View view) {
        // Both fields are read and trimmed on every click, so the submit case sees the values as
        // they were at the moment of the tap.
        phone = etPhonePhone.getText().toString().trim();
        verify = etPhoneVerify.getText().toString().trim();
        switch (view.getId()) {
            case R.id.ivPhonePhoneClear://删除手机
                etPhonePhone.setText("");
                etPhoneVerify.setText("");
                break;
            case R.id.tvPhoneVerify://获取验证码
                // This check counts the untrimmed characters and needs exactly 11; shorter or
                // longer input shows the prompt instead.
                if (etPhonePhone.getText().toString().length() == 11) {
                    // A tap while the countdown is running does nothing, so the timer is never
                    // restarted partway through.
                    if (isRun) return;
                    // 60000 ms in total with a 1000 ms tick makes the button count down in whole
                    // seconds before the label returns.
                    countdownThread = new CountdownThread(60000, 1000);
                    countdownThread.start();
                    isRun = true;
                } else {
                    showMessage("请输入正确的手机号");
                }
                break;
            case R.id.ivPhoneVerifyClear://删除验证码

                etPhoneVerify.setText("");
                break;
            case R.id.butPhone://提交
                // The empty checks run on trimmed values, so a field holding only spaces counts as
                // empty.
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号");
                    return;
                } else if (TextUtils.isEmpty(verify)) {
                    showMessage("请输入验证码");
                    return;
                }
                // isClick blocks repeat submits while a request is pending. onSuccess and onError clear it.
                if (!isClick) {
                    isClick = true;
                    postChangeMobile();
                }
                break;
        }
    }

    /**
     * Sends the trimmed phone as "account" and the code as "code". The reply arrives as a raw
     * string and is parsed into ResponseBean with GsonUtils.
     */
    public void postChangeMobile() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("account", phone);
        map.put("code", verify);
        postData("/api/user/changeMobile", map, new StringCallbackDialog(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // isClick is cleared before parsing, so the button works again whatever the reply
                // says.
                isClick = false;
                ResponseBean responseBean = GsonUtils.gsonIntance().gsonToBean(response.body(), ResponseBean.class);
                // On code 1 the screen finishes, but the server's msg is still shown afterwards,
                // so success and failure replies both show a message.
                if (responseBean.code == 1) {
                    finish();
                }
                showMessage(responseBean.msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                isClick = false;
            }
        });
    }

    private void initWatcher() {//设置监听事件
        phone_watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the number clears the code field, so a code typed earlier is dropped
                // once the number changes.
                etPhoneVerify.setText("");
                // INVISIBLE rather than GONE keeps the icon's space in the row, so the field's
                // width does not jump.
                if (s.toString().length() > 0) {
                    ivPhonePhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhonePhoneClear.setVisibility(View.INVISIBLE);
                }
            }
        };
        verify_watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivPhoneVerifyClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneVerifyClear.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    /**
     * Hides the keyboard only when the input method is active and a focused view has a window
     * token; otherwise it does nothing.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //验证码倒计时功能
    class CountdownThread extends CountDownTimer {
        public CountdownThread(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 每个间隔回调一次，显示剩余秒数
            tvPhoneVerify.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // 倒计时动作完成后调用
            tvPhoneVerify.setText("验证码");
            isRun = false;
        }
    }
}
