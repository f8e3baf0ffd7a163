/*
 * Second registration step. It collects nickname, birthday, sex and occupation, then sends them
 * with the account, password and code carried in the intent from ResActivity. Birthday comes from
 * a date picker limited to the range from 1979-01-01 to the current time, occupation from
 * HangYeActivity under request code 1, and sex from a bottom dialog. postRes posts everything to
 * the register endpoint; on server code 1 it sets result 3 and finishes, which ResActivity takes
 * as its signal to close as well.
 */
package com.bz.bangzhu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.callbck.StringCallbackDialog;
import com.bz.bangzhu.utils.DateFormatUtils;
import com.bz.bangzhu.utils.GsonUtils;
import com.bz.bangzhu.view.datepicker.CustomDatePicker;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 描述	      ${填写用户信息}。
 */

public class UpdateUserInfoActivity extends BaseActivity {
    @BindView(R.id.etUIName)
    EditText etUIName;
    @BindView(R.id.tvUIBirth)
    TextView tvUIBirth;
    @BindView(R.id.tvUIJob)
    TextView tvUIJob;
    @BindView(R.id.tvUISex)
    TextView tvUISex;
    @BindView(R.id.linUpdateUserInfoMain)
    LinearLayout linMain;
    /**
     * account, code and password are copied from the intent in initView and forwarded unchanged by
     * postRes.
     */
    private String account = "";
    private String code = "";
    private String password = "";
    private String keywords = "";
    private String nick_name = "";
    private String birthday = "";
    /**
     * Occupation id from HangYeActivity; it stays null until one is picked, which the submit check
     * treats as empty.
     */
    private String zhiye;
    /**
     * "0" until chosen, then "1" or "2" from the dialog; submit does not check it, so "0" can be
     * sent.
     */
    private String sex = "0";

    @Override
    public int setCotentLayout() {
        return R.layout.activity_userinfo;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        setIvBack();
        setTvTitle("填写个人资料");
        account = getIntent().getStringExtra("account");
        code = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("password");
        // Touching blank space hides the keyboard and consumes the touch.
        linMain.setOnTouchListener((View v, MotionEvent event) -> {
            // 隐藏键盘
            hideKeyboard();
            return true;
        });
        // initDatePicker fills tvUIBirth with today's date, so the birthday check passes even if
        // the picker is never opened.
        initDatePicker();
    }

    @Override
    public void initData() {

    }

    /**
     * Set before postRes and cleared in its onSuccess or onError, so repeated taps send only one
     * request at a time.
     */
    private boolean isClick = false;

    @OnClick({R.id.butUI, R.id.linUISex, R.id.linUIBirth, R.id.linUIJob})
    public void onClick(View v) {
        hideKeyboard();
        // Name and birthday are re-read on every click; birthday is whatever text the label shows.
        nick_name = etUIName.getText().toString().trim();
        birthday = tvUIBirth.getText().toString();
        switch (v.getId()) {
            case R.id.butUI:
                // Checks run name, birthday, occupation; the first missing one shows a prompt and
                // stops.
                if (TextUtils.isEmpty(nick_name)) {
                    showMessage("请填写用户名");
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    showMessage("请选择出生年月日");
                    return;
                }
                if (TextUtils.isEmpty(zhiye)) {
                    showMessage("请选择职业");
                    return;
                }
                if (!isClick) {
                    isClick = true;
                    postRes();
                }
                break;
            case R.id.linUISex://选择性别
                showSexDialog();
                break;
            case R.id.linUIBirth:
                // Opens the picker at the date currently shown, so it reopens on the last choice.
                mDatePicker.show(tvUIBirth.getText().toString());
                break;
            case R.id.linUIJob:
                // Request code 1; the chosen id and name come back through onActivityResult with
                // result code 1.
                startActivityForResult(new Intent(this, HangYeActivity.class), 1);
                break;

        }
    }

    private AlertDialog sexAlertDialog;
    private Button btn_sex_nan;
    private Button btn_sex_nv;
    private Button btn_cancelSex;
    public void showSexDialog() {
        // A new dialog is built on each call and replaces the stored reference.
        sexAlertDialog = new AlertDialog.Builder(this).create();
        View localView = getLayoutInflater().inflate(R.layout.personal_header_choice, null);
        localView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_bottom_to_top));
        Window localWindow = sexAlertDialog.getWindow();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown; setting the view afterwards replaces it.
        sexAlertDialog.show();
        localWindow.setContentView(localView);
        // At the bottom, full width, with a fixed height of 520 px.
        localWindow.setGravity(Gravity.BOTTOM);
        localWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 520);
        btn_sex_nan = (Button) localView.findViewById(R.id.but1);
        btn_sex_nan.setOnClickListener(v -> {
            sexAlertDialog.dismiss();
            // "1" goes with the 男 label and "2" with 女; cancel leaves both sex and the label
            // unchanged.
            sex = "1";
            tvUISex.setText("男");
        });

        btn_sex_nv = (Button) localView.findViewById(R.id.but2);
        btn_sex_nv.setOnClickListener(v -> {
            sexAlertDialog.dismiss();
            sex = "2";
            tvUISex.setText("女");

        });
        btn_cancelSex = (Button) localView.findViewById(R.id.btn_cancel);
        btn_cancelSex.setOnClickListener(v -> {
            sexAlertDialog.dismiss();
        });
    }

    private CustomDatePicker mDatePicker;

    private void initDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("1979-01-01", false);
        // The upper bound is the current time, so future birthdays cannot be picked.
        long endTimestamp = System.currentTimeMillis();
        tvUIBirth.setText(DateFormatUtils.long2Str(endTimestamp, false));

        // The callback formats the picked timestamp the same way as the initial value and writes
        // it to the label.
        mDatePicker = new CustomDatePicker(this, timestamp -> tvUIBirth.setText(DateFormatUtils.long2Str(timestamp, false)), beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        // Date only, without a time part; no wrap-around scrolling and no animation.
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);

    }

    public void postRes() {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        map.put("code", code);
        map.put("nick_name", nick_name);
        map.put("sex", String.valueOf(sex));
        map.put("birthday", birthday);
        map.put("zhiye", zhiye);
        // The raw string body is parsed by hand into ResponseBean inside onSuccess.
        postDataNoLogin("/api/index/androidRegister", map, new StringCallbackDialog(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // isClick is reset before parsing, so submit can be tapped again whatever the
                // server code.
                isClick = false;
                ResponseBean bean = GsonUtils.gsonIntance().gsonToBean(response.body(), ResponseBean.class);
                //注册成功
                if (bean.code == 1) {
                    // Result 3 tells ResActivity to finish too; the server message is shown
                    // whether or not registration succeeded.
                    setResult(3);
                    finish();
                }
                showMessage(bean.msg);
            }

            @Override
            public void onError(Response<String> response) {
                // The base error handling runs first, then isClick is reset so the user can retry.
                super.onError(response);
                isClick = false;
            }
        });
    }

    //隐藏键盘的方法
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 carries data here: zhiye keeps the id and the label shows the name.
        if (resultCode == 1) {
            zhiye = data.getStringExtra("id");
            tvUIJob.setText(data.getStringExtra("name"));
        }
    }


}
