/*
 * Login screen: the login button checks that phone and password are non-empty and hands them to
 * LoginPresenter, which reports back through sucessLogin or error. On success a second request
 * fetches the user profile with the returned token. Only when that reply's code is 1 is the raw
 * reply stored as the logged-in user and the screen closed with result code 4. The other buttons
 * open registration or password reset, or check that WeChat or QQ is installed.
 */
package com.bz.bangzhu.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseBean;
import com.bz.bangzhu.bean.LoginData;
import com.bz.bangzhu.callbck.StringCallbackDialog;
import com.bz.bangzhu.ui.p.LoginPresenter;
import com.bz.bangzhu.ui.v.LoginView;
import com.bz.bangzhu.utils.GsonUtils;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.HashMap;

/**
 * 描述	      ${登录}。
 */
public class LoginActivity extends BaseActivity implements LoginView {
    @BindView(R.id.etLoginPhone)
    EditText etLoginPhone;
    @BindView(R.id.etLoginPwd)
    EditText etLoginPwd;
    private LoginPresenter mPresenter;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("登录");
        // The presenter gets this activity both as its context and as the LoginView it calls back.
        mPresenter = new LoginPresenter(this, this);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.butLogin, R.id.tvLoginRes, R.id.tvLoginForget, R.id.tvLoginWechat, R.id.tvLoginQQ})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.butLogin:
                // Both fields are trimmed first, so input made only of spaces counts as empty.
                String phone = etLoginPhone.getText().toString().trim();
                String pwd = etLoginPwd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showMessage("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    showMessage("请输入密码");
                    return;
                }
                // The outcome arrives later through sucessLogin or error, not here.
                mPresenter.postLogin(phone, pwd);
                break;
            case R.id.tvLoginRes:
                goToActivity(ResActivity.class);
                break;
            case R.id.tvLoginForget:
                goToActivity(ForgetPwdActivity.class);
                break;
            case R.id.tvLoginWechat:
                if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
                    showMessage("请先安装微信");
                }
                break;
            case R.id.tvLoginQQ:
                if (!Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext()).isQQInstalled(this)) {
                    showMessage("请先安装QQ");
                }
                break;
        }
    }

    /**
     * 用登录返回的token取用户信息，原样保存为登录状态（同时登录极光IM），结果码4通知打开登录页的页面
     */
    @Override
    public void sucessLogin(LoginData.DataBean data, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", data.getToken());
        postDataNoLogin("/api/user/getUserInfo", map, new StringCallbackDialog(this) {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply is parsed as BaseBean only to read code and msg; the full unparsed
                // body string is what gets stored.
                BaseBean bean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                if (bean.getCode() == 1) {
                    BaseApplication.getInstance().saveUserInfoStr(response.body());
                    // msg is the login message passed in from the presenter, shown only after the
                    // profile has been saved.
                    showMessage(msg);
                    setResult(4);
                    finish();
                } else {
                    // On any other code nothing is saved, the screen stays open and the server's
                    // message is shown.
                    showMessage(bean.getMsg());
                }
            }
        });
    }

    @Override
    public void error(String string) {
        showMessage(string);
    }
}
