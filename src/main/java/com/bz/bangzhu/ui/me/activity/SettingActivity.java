/*
 * Runs the settings screen. The bound phone label is refreshed from getUserPhone on every resume,
 * and one click handler routes the phone, password, agreement, privacy and logout rows. Phone and
 * password edits go to UserSetActivity through setIntent with request code 8. The agreement and
 * privacy documents open in WebActivity with a config host and a key, and logout asks for
 * confirmation first.
 */
package com.bz.bangzhu.ui.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.ui.activity.WebActivity;
import com.bz.bangzhu.utils.ShowUtils;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tvSettingPhone)
    TextView tvPhone;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("设置");
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where binding has not set the view. Reading the phone on
        // every resume lets the label follow any change to the stored number when the user comes
        // back to this screen.
        if (null != tvPhone) {
            tvPhone.setText(getUserPhone());
        }
    }

    @OnClick({R.id.linSettingPhone, R.id.linSettingPwd, R.id.tvSettingAgreement,
            R.id.tvSettingPrivacy, R.id.tvSettingOut})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linSettingPhone://修改手机号
                setIntent("修改手机号", "tel", getUserPhone());
                break;
            case R.id.linSettingPwd://修改密码
                // There is no current password to pass, so param1 is empty.
                setIntent("修改密码", "password", "");
                break;
            case R.id.tvSettingAgreement://用户协议
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "用户协议")
                        .putExtra("host", "/api/index/config")
                        .putExtra("key", "yonghu"));
                break;
            case R.id.tvSettingPrivacy://隐私说明
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", "隐私说明")
                        .putExtra("host", "/api/index/config")
                        .putExtra("key", "yinsi"));
                break;
            case R.id.tvSettingOut://退出登录
                ShowUtils.showDialog(this, "提示", "是否退出登陆", "退出", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        BaseApplication.getInstance().saveUserInfoStr(null);
                        JMessageClient.logout();
                        goToActivity(LoginActivity.class);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
        }
    }

    /**
     * field tells UserSetActivity which value to edit ("tel" or "password") and is passed as
     * param. The current value is passed as param1.
     */
    public void setIntent(String title, String field, String value) {
        Intent intent = new Intent(this, UserSetActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("param", field);
        intent.putExtra("param1", value);
        startActivityForResult(intent, 8);
    }

}
