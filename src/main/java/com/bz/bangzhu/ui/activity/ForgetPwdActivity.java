/*
 * Password-reset screen. The user enters a phone number, requests an SMS code, then submits phone,
 * code and new password to the reset endpoint. Text watchers clear later fields whenever an
 * earlier one changes, and they toggle each field's clear icon. A CountDownTimer subclass relabels
 * the code button for 60 seconds after a successful code request, and isRun stops a second timer
 * from starting. isClick blocks a second reset request until the first returns, and onDestroy
 * cancels the timer so it stops writing to the views.
 */
package com.bz.bangzhu.ui.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.etResPhone)
    EditText etResPhone;
    @BindView(R.id.etResVerify)
    EditText etResVerify;
    @BindView(R.id.etResPwd)
    EditText etResPwd;
    @BindView(R.id.tvResVerify)
    TextView tvResVerify;
    @BindView(R.id.ivResPhoneClear)
    ImageView ivResPhoneClear;
    @BindView(R.id.ivResVerifyClear)
    ImageView ivResVerifyClear;
    @BindView(R.id.ivResPwdClear)
    ImageView ivResPwdClear;
    @BindView(R.id.ivResPwdEye)
    ImageView ivResPwdEye;
    @BindView(R.id.butResNext)
    Button butResNext;
    @BindView(R.id.linResMain)
    LinearLayout linResMain;
    private TextWatcher phone_watcher;
    private TextWatcher verify_watcher;
    private TextWatcher pwd_watcher;


    private String phone = "";
    private String verify = "";
    private String pwd = "";

    CountdownThread countdownThread;
    /**
     * True when no reset request is pending; postForget's callback sets it back in both onSuccess
     * and onFinish.
     */
    private boolean isClick = true;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("忘记密码");
        initWatcher();

        etResPhone.addTextChangedListener(phone_watcher);
        etResVerify.addTextChangedListener(verify_watcher);
        etResPwd.addTextChangedListener(pwd_watcher);
        // Returning true consumes the touch, so tapping blank space only hides the keyboard.
        linResMain.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return true;
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to tvResVerify after the activity is gone.
        if (countdownThread != null) {
            countdownThread.cancel();
        }
        super.onDestroy();
    }

    /**
     * True while a countdown runs; it is set only after a successful code request and cleared in
     * CountdownThread.onFinish.
     */
    boolean isRun = false;

    @OnClick({R.id.tvResVerify, R.id.ivResPhoneClear, R.id.ivResVerifyClear, R.id.ivResPwdClear, R.id.ivResPwdEye, R.id.butResNext})
    public void onClick(View view) {
        // All three fields are read up front and trimmed, so every branch below sees the current
        // values.
        phone = etResPhone.getText().toString().trim();
        verify = etResVerify.getText().toString().trim();
        pwd = etResPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tvResVerify:
                // The length check counts the untrimmed text, while the trimmed phone is what gets
                // sent.
                if (etResPhone.getText().toString().length() == 11) {
                    getSendCode(phone, "2");
                } else {
                    showMessage("请输入正确的手机号");
                }
                break;
            case R.id.ivResPhoneClear:
                // Each setText here also fires that field's watcher, which empties the fields
                // after it, so the end state is the same whatever the order.
                etResPhone.setText("");
                etResVerify.setText("");
                etResPwd.setText("");
                break;
            case R.id.ivResVerifyClear:
                etResVerify.setText("");
                etResPwd.setText("");
                break;
            case R.id.ivResPwdClear:
                etResPwd.setText("");
                break;
            case R.id.ivResPwdEye:
                if (!TextUtils.isEmpty(pwd)) {
                    // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is the masked state set in the
                    // else branch. Plain TYPE_CLASS_TEXT shows the text.
                    if (etResPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        ivResPwdEye.setImageResource(R.mipmap.icon_eye_sel);
                        etResPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else {
                        ivResPwdEye.setImageResource(R.mipmap.icon_eye_sel);
                        etResPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    // Puts the cursor back at the end of the text after the input type change.
                    etResPwd.setSelection(etResPwd.getText().toString().length());
                } else {
                    showMessage("请输入");
                }
                break;
            case R.id.butResNext:

                // Checks run in field order and stop at the first empty one, so only one message
                // shows per press.
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(verify)) {
                    showMessage("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showMessage("请输入密码");
                    return;
                }
                // Without this guard, repeated taps while a request is in flight would each send a
                // reset.
                if (isClick) {
                    isClick = false;
                    postForget();
                }
                break;
        }
    }


    /***
     * 获取验证码----------------
     * @param mobile 手机号
     * @param type 验证码类型
     */
    public void getSendCode(String mobile, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", mobile);
        map.put("type", type);
        postDataNoLogin("/api/index/aliSend", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // The timer starts only on code 1, and a countdown already running is left alone;
                // the server message is shown in every case.
                if (response.body().code == 1) {
                    if (isRun) {
                        return;
                    }
                    // 60000 ms in 1000 ms steps gives about sixty ticks.
                    countdownThread = new CountdownThread(60000, 1000);
                    countdownThread.start();
                    isRun = true;
                }
                showMessage(response.body().msg);

            }
        });
    }

    /***
     * 找回密码-----------
     */
    public void postForget() {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", phone);
        map.put("code", verify);
        map.put("password", pwd);
        postDataNoLogin("/api/index/forget", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Re-enabled on any response, successful or not; onFinish repeats this so a failed
                // request also frees the button.
                isClick = true;
                if (response.body().code == 1) {
                    ForgetPwdActivity.this.finish();
                }
                showMessage(response.body().msg);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                isClick = true;
            }
        });
    }

    /**
     * Not a Thread but a CountDownTimer, whose callbacks relabel the code button and clear isRun
     * at the end.
     */
    class CountdownThread extends CountDownTimer {
        public CountdownThread(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division drops the remainder, so l = 45,300 ms shows "45秒后重试".
            tvResVerify.setText(l / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            tvResVerify.setText("获取验证码");
            // Clearing isRun here lets the next successful code request start a new countdown.
            isRun = false;
        }
    }

    private void initWatcher() {
        phone_watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the phone invalidates the code and password typed for it, so both
                // are emptied.
                etResVerify.setText("");
                etResPwd.setText("");
                if (s.toString().length() > 0) {
                    ivResPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the icon's space in the layout, so the field does not shift
                    // when it hides.
                    ivResPhoneClear.setVisibility(View.INVISIBLE);
                }
            }
        };
        verify_watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable s) {
                // A changed code empties the password; this also runs when phone_watcher empties
                // this field.
                etResPwd.setText("");
                if (s.toString().length() > 0) {
                    ivResVerifyClear.setVisibility(View.VISIBLE);
                } else {
                    ivResVerifyClear.setVisibility(View.INVISIBLE);
                }
            }
        };
        pwd_watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("WrongConstant")
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivResPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivResPwdClear.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getCurrentFocus is null when no view has focus, so it and its window token are checked
        // before hiding.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
