/*
 * Registration form with phone number, SMS code, password and an agreement checkbox. Text watchers
 * clear the later fields whenever an earlier one changes, and show each clear icon only while its
 * field has text. The code button posts the number to the server and, on code 1, starts a
 * 60-second countdown guarded by isRun. Next validates the fields and passes account, password and
 * code to UpdateUserInfoActivity under request code 2. An SMSSDK event handler forwards events
 * through handler, and result code 3 from the next screen finishes this one.
 */
package com.bz.bangzhu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 描述	      ${注册页面}。
 */

public class ResActivity extends BaseActivity {
    @BindView(R.id.ivResPwdEye)
    ImageView ivResPwdEye;
    @BindView(R.id.linResMain)
    LinearLayout linResMain;
    @BindView(R.id.etResPhone)
    EditText etResPhone;
    @BindView(R.id.ivResPhoneClear)
    ImageView ivResPhoneClear;
    @BindView(R.id.etResVerify)
    EditText etResVerify;
    @BindView(R.id.ivResVerifyClear)
    ImageView ivResVerifyClear;
    @BindView(R.id.tvResVerify)
    TextView tvResVerify;
    @BindView(R.id.etResPwd)
    EditText etResPwd;
    @BindView(R.id.ivResPwdClear)
    ImageView ivResPwdClear;
    @BindView(R.id.cb_res)
    CheckBox checkBox;
    /**
     * Built in initWatcher; they are null until it runs, so initView must call it before attaching
     * them.
     */
    private TextWatcher phone_watcher;
    private TextWatcher verify_watcher;
    private TextWatcher pwd_watcher;
    /**
     * phone, verify and pwd are snapshots of the trimmed field text taken at the start of every
     * onClick; handler also reads them when it opens the next screen.
     */
    private String phone = "";
    private String verify = "";
    private String pwd = "";
    private boolean isClick = true;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_res;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("注册");
        // The agreement box starts ticked, so Next passes that check unless the user unticks it.
        checkBox.setChecked(true);
        initWatcher();
        etResPhone.addTextChangedListener(phone_watcher);
        etResVerify.addTextChangedListener(verify_watcher);
        etResPwd.addTextChangedListener(pwd_watcher);
        // Touching blank space in the form hides the keyboard; returning true consumes the touch.
        linResMain.setOnTouchListener((View v, MotionEvent event) -> {
            // 隐藏键盘
            hideKeyboard();
            return true;
        });

        //注册短信回调
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        //注册监听器
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.butResNext, R.id.ivResPhoneClear, R.id.tvResVerify, R.id.ivResVerifyClear, R.id.ivResPwdClear, R.id.tvResAgreement, R.id.tvResPrivacy ,R.id.ivResPwdEye})
    public void onClick(View view) {
        // Every click re-reads all three fields, trimmed, so the checks and the values passed on
        // match the screen at tap time.
        phone = etResPhone.getText().toString().trim();
        verify = etResVerify.getText().toString().trim();
        pwd = etResPwd.getText().toString().trim();

        switch (view.getId()) {
            case R.id.butResNext://下一步
                // Checks run in the order phone, code, password, agreement; the first failure
                // shows its prompt and stops.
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
                if (!checkBox.isChecked()) {
                    showMessage("请同意用户协议与隐私说明");
                    return;
                }
                if (isClick) {
                    isClick = false;
                    // Request code 2; onActivityResult closes this form when
                    // UpdateUserInfoActivity returns result code 3.
                    startActivityForResult(
                            new Intent(this, UpdateUserInfoActivity.class)
                                    .putExtra("account", phone)
                                    .putExtra("password", pwd)
                                    .putExtra("code", verify), 2);
                    isClick = true;
                }
                break;
            case R.id.ivResPhoneClear://手机号清除
                // Empties all three fields; the phone change also fires phone_watcher, which
                // clears code and password again.
                etResPhone.setText("");
                etResVerify.setText("");
                etResPwd.setText("");
                break;
            case R.id.tvResVerify://获取验证码
                // Length is checked on the untrimmed text, while getSendCode receives the trimmed
                // phone with type "1".
                if (etResPhone.getText().toString().length() != 11) {
                    showMessage("请输入正确的手机号");
                } else {
                    getSendCode(phone, "1");

                }
                break;
            case R.id.ivResVerifyClear://验证码清除
                // Clearing the code also clears the password, the same rule verify_watcher applies
                // to edits.
                etResVerify.setText("");
                etResPwd.setText("");
                break;
            case R.id.ivResPwdClear://密码清除
                etResPwd.setText("");
                break;
            case R.id.tvResAgreement://用户协议
                // The agreement and privacy links open WebActivity against the same config path
                // and differ only in title and key.
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("host", "/api/index/config")
                        .putExtra("key", "yonghu"));
                break;
            case R.id.tvResPrivacy://隐私说明
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "隐私说明")
                        .putExtra("host", "/api/index/config")
                        .putExtra("key", "yinsi"));
                break;
            case R.id.ivResPwdEye:
                // The toggle works only when a password is entered; with an empty field it shows a
                // prompt instead.
                if (!TextUtils.isEmpty(pwd)) {
                    // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is the masked state. Each tap
                    // switches between masked and plain text.
                    if (etResPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        ivResPwdEye.setImageResource(R.mipmap.icon_eye_sel);
                        etResPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    } else {
                        ivResPwdEye.setImageResource(R.mipmap.icon_eye_sel);
                        etResPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                    // Puts the cursor back at the end of the text after the input type changes.
                    etResPwd.setSelection(etResPwd.getText().toString().length());
                }else{
                    showMessage("请输入");
                }
                break;

        }
    }


    /**
     * 获取验证码
     *
     * @param mobile
     * @param type
     */
    public void getSendCode(String mobile, String type) {
        // Posts account and type without login. On code 1 it starts a countdown, unless isRun
        // shows one is already running, in which case it returns before showing the message. Any
        // other code just shows the server message.
        HashMap<String, String> map = new HashMap<>();
        map.put("account", mobile);
        map.put("type", type);
        postDataNoLogin("/api/index/aliSend", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    if (isRun) {
                        return;
                    }
                    // 60000 ms in total with a 1000 ms tick; the label counts 59, 58, and so on
                    // until onFinish restores it.
                    countdownThread = new CountdownThread(60000, 1000);
                    countdownThread.start();
                    isRun = true;
                }
                showMessage(response.body().msg);
            }
        });
    }


    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    CountdownThread countdownThread;

    /**
     * Despite its name this is a CountDownTimer, not a thread; its callbacks write straight to
     * tvResVerify.
     */
    class CountdownThread extends CountDownTimer {
        public CountdownThread(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59400 ms shows as 59.
            tvResVerify.setText(millisUntilFinished / 1000 + "秒后重试");

        }

        public void onFinish() {
            tvResVerify.setText("获取验证码");
            // Clearing isRun lets the next successful send start a new countdown.
            isRun = false;
        }
    }

    /**
     * True from a successful send until onFinish; while set, getSendCode starts no second
     * countdown.
     */
    boolean isRun = false;

    /**
     * 文本监听器
     */
    @SuppressLint("WrongConstant")
    private void initWatcher() {
        //手机号清除控件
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
                // Any phone edit, including the clear icon emptying the field, wipes code and
                // password, so they never carry over to a different number.
                etResVerify.setText("");
                etResPwd.setText("");
                // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift as
                // text appears or disappears.
                if (s.toString().length() > 0) {
                    ivResPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivResPhoneClear.setVisibility(View.INVISIBLE);
                }
            }
        };
        //验证码清除控件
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
                //清除输入的密码
                etResPwd.setText("");
                // Editing the code wipes the password; the clear icon follows the same visibility
                // rule as the phone's.
                if (s.toString().length() > 0) {
                    ivResVerifyClear.setVisibility(View.VISIBLE);
                } else {
                    ivResVerifyClear.setVisibility(View.INVISIBLE);
                }
            }
        };
        //密码清除控件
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
                // Password edits touch no other field; only its own clear icon follows the text.
                if (s.toString().length() > 0) {
                    ivResPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivResPwdClear.setVisibility(View.INVISIBLE);
                }
            }
        };
    }

    //隐藏键盘的方法
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists to hide it from.
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Reads back what afterEvent packed: arg1 is the event, arg2 the result, obj the data.
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            Log.e("event", "event=" + event);
            if (result == SMSSDK.RESULT_COMPLETE) {
                // A completed submit opens the next screen with the same extras and request code 2
                // as Next. A completed get-code shows a notice. Any other completed event shows
                // the error toast and treats data as a Throwable. A result other than
                // RESULT_COMPLETE shows the same error toast.
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
                    Log.e("bangzhu", "验证成功");
                    startActivityForResult(new Intent(ResActivity.this, UpdateUserInfoActivity.class)
                            .putExtra("account", phone)
                            .putExtra("password", pwd)
                            .putExtra("code", verify), 2);
                } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    Toast.makeText(getApplicationContext(), "正在获取验证码", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
                    ((Throwable) data).printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes every SMSSDK handler, not only the one registered here, and cancels the
        // countdown so its callbacks stop updating the label.
        SMSSDK.unregisterAllEventHandler();
        if (countdownThread != null) {
            countdownThread.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UpdateUserInfoActivity sets result 3 when the server accepts the registration, so this
        // form closes too; other results leave it open.
        if (resultCode == 3) {
            finish();
        }
    }
}
