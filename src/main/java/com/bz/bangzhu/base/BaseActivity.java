/*
 * Base for the app's screens: onCreate inflates a shared frame with a title bar, adds the subclass
 * layout into its content area, binds views, registers the screen with ScreenManagerUtils and then
 * calls the subclass hooks initView and initData in that order. Subclasses supply setCotentLayout
 * and use the title-bar helpers, the user accessors and the postData and handleError pair for
 * multipart POST requests. The activity is a JMessageClient event receiver from onCreate until
 * onDestroy, and it reacts to login-state events by caching the chat user and steering the user
 * back to LoginActivity. Leaving through the back key or the back icon goes through
 * ScreenManagerUtils.removeActivity instead of the default handling.
 */
package com.bz.bangzhu.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;

import com.bz.bangzhu.R;
import com.bz.bangzhu.bean.UserInfo;
import com.bz.bangzhu.msg.jiguang.utils.DialogCreator;
import com.bz.bangzhu.msg.jiguang.utils.FileHelper;
import com.bz.bangzhu.msg.jiguang.utils.SharePreferenceManager;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.utils.ScreenManagerUtils;
import com.bz.bangzhu.utils.ToastUtils;
import com.bz.bangzhu.view.LoadingDialog;
import com.bz.bangzhu.view.QMUI.QMUIStatusBarHelper;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Display metrics are filled in onCreate before any subclass hook runs, so initView and
     * initData can rely on them.
     */
    protected float mDensity;
    protected int mDensityDpi;
    protected int mWidth;
    protected int mHeight;
    protected float mRatio;
    protected int mAvatarSize;
    private ImageView ivBack;
    private ImageView ivRight;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivLeft;
    private TextView tvLeft;
    public int page=1;

    private FrameLayout baseFlContent;
    public LoadingDialog loadingDialog;
    /**
     * Logout-status dialog shown for a user_logout event; kept so its button listener and
     * onDestroy can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Registration lets onEventMainThread receive LoginStateChangeEvent; onDestroy undoes it.
        JMessageClient.registerEventReceiver(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // scale relative to a 720x1280 design size
        float rW = mWidth / 720.0F;
        float rH = mHeight / 1280.0F;
        // Taking the smaller ratio keeps the design size inside the screen on both axes; for
        // example 1080x2340 gives rW 1.5 and rH about 1.83, so mRatio is 1.5.
        mRatio = Math.min(rW, rH);
        // 50 dp in pixels; at density 3.0 this is 150.
        mAvatarSize = (int) (50 * mDensity);
        // initBaseView must run first, because setBaseContentView adds into baseFlContent, which
        // initBaseView looks up.
        initBaseView();
        setBaseContentView(setCotentLayout());
        // Binding comes after the subclass layout is added so ButterKnife can find its views, and
        // initView and initData then run with bound fields.
        ButterKnife.bind(this);
        // Registering here lets the removeActivity calls used for back navigation find this
        // screen.
        ScreenManagerUtils.getInstance().addActivity(this);
        ScreenManagerUtils.setmCurrentActivity(this);
        initView();
        initData();
        setStatusBar();

    }

    @SuppressLint("ResourceAsColor")
    public void setStatusBar() {
        // Makes the status bar translucent, tinted with colorPrimary, and switches it to light
        // mode, which uses dark status-bar icons.
        QMUIStatusBarHelper.translucent(this,getResources().getColor(R.color.colorPrimary));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
    }


    /**
     * Returns the layout resource that is inflated into the content frame below the title bar.
     */
    public abstract int setCotentLayout();

    public void setBaseContentView(int layoutID) {

        // Inflated with no parent, so the root's own layout_width and layout_height are not
        // applied; the next lines force match-parent on both axes.
        View view = LayoutInflater.from(this).inflate(layoutID, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        baseFlContent.addView(view);

    }

    public abstract void initView();

    /**
     * Called once from onCreate after views are bound, and again from onActivityResult whenever
     * the result code is 4.
     */
    public abstract void initData();

    public void initBaseView() {
        baseFlContent = findViewById(R.id.base_fl_content);
        ivBack = (ImageView) findViewById(R.id.baseIvBack);
        ivRight = (ImageView) findViewById(R.id.baseIvRight);
        tvTitle = (TextView) findViewById(R.id.baseTvTitle);
        tvRight = (TextView) findViewById(R.id.baseTvRight);

        ivLeft = (ImageView) findViewById(R.id.baseIvLeft);
        tvLeft = (TextView) findViewById(R.id.baseTvLeft);
    }

    /**
     * The getters in this class also make their view visible, so calling one is enough to show
     * that title-bar item.
     */
    public ImageView getIvBack() {
        ivBack.setVisibility(View.VISIBLE);
        return ivBack;
    }

    public void setIvBack() {
        ivBack.setVisibility(View.VISIBLE);
        // The back icon leaves through ScreenManagerUtils.removeActivity, the same path the back
        // key takes.
        ivBack.setOnClickListener(v -> {
            ScreenManagerUtils.getInstance().removeActivity(BaseActivity.this);
        });
    }

    public ImageView getIvLeft() {
        ivLeft.setVisibility(View.VISIBLE);
        return ivLeft;
    }

    //设置按钮，显示倒计时
    public void getTvLeft() {
        tvLeft.setVisibility(View.VISIBLE);
    }

    //设置按钮，显示倒计时
    public void setTvLeft(long time) {
        // Also shows the back icon; the value appears as plain digits, so 59 shows "59".
        tvLeft.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvLeft.setText(time + "");
    }

    public void setIvLeft() {
        ivLeft.setVisibility(View.VISIBLE);
    }

    public void setTvTitle(String titleText) {
        tvTitle.setVisibility(View.VISIBLE);
        // A null title shows as empty text instead of the string "null".
        tvTitle.setText(null != titleText ? titleText : "");
    }

    public ImageView getIvRight() {
        ivRight.setVisibility(View.VISIBLE);
        return ivRight;
    }

    //设置按钮，显示字符串
    public void setIvRight(String string) {
        // Fills and shows tvRight, the text view, not the right image; null gives empty text.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(null != string ? string : "");

    }

    public TextView getTvRight() {
        tvRight.setVisibility(View.VISIBLE);
        return tvRight;
    }

    /**
     * The given view is shown and replaces the stored one, so later getTvRight calls return it
     * instead of the view found in initBaseView.
     */
    public void setTvRight(TextView tvRight) {
        tvRight.setVisibility(View.VISIBLE);
        this.tvRight = tvRight;
    }

    //===========================对外接口=============================================================
    public String getUserToken() {
        // Each accessor reads the current value from BaseApplication on every call; nothing is
        // held in this activity.
        return BaseApplication.getInstance().getUserToken();
    }

    public String getUserId_2() {
        return BaseApplication.getInstance().getUserId_2();
    }

    public String getUserHeadimg() {
        return BaseApplication.getInstance().getUserHeadimg();
    }

    public String getUserName() {
        return BaseApplication.getInstance().getUserName();
    }

    public String getUserPhone() {
        return BaseApplication.getInstance().getUserPhone();
    }

    public int getUserSex() {
        return BaseApplication.getInstance().getUserSex();
    }

    public UserInfo getUserInfo() {
        return BaseApplication.getInstance().getUserInfo();
    }

    /**
     * 判断是否登录
     */
    protected boolean isLogin() {
        // TextUtils.isEmpty counts both a null and an empty token as logged out.
        if (TextUtils.isEmpty(getUserToken())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed; the screen is removed through
        // ScreenManagerUtils and the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ScreenManagerUtils.getInstance().removeActivity(BaseActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showMessage(String string) {
        ToastUtils.getInstance(BaseActivity.this).showMessage(string);
    }

    public void goToActivity(Class classA) {
        Intent intent = new Intent(BaseActivity.this, classA);
        startActivity(intent);
    }

    public void goToActivityForResult(Class classA, int requestCode) {
        Intent intent = new Intent(BaseActivity.this, classA);
        startActivityForResult(intent, requestCode);
    }

    public void finishActivity() {
        ScreenManagerUtils.getInstance().removeActivity(BaseActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public <T> void postDataNoLogin(String url, HashMap<String, String> paramMap, Callback<T> callback) {
        // The JSON form is built only for the log line; the request carries paramMap itself.
        Gson gson = new Gson();
        String ss = gson.toJson(paramMap);
        OkLogger.e("参数:" + ss);
        // Sent as multipart to the fixed base URL followed by url and tagged with this activity;
        // there is no login check here, unlike postData.
        PostRequest<T> postRequest = OkGo.<T>post("https://api.example" + url).tag(this).isMultipart(true);
        postRequest.getParams().put(paramMap);
        postRequest.execute(callback);
    }

    public <T> void postData(String url, HashMap paramMap, Callback<T> callback) {
        // Without a token nothing is sent: LoginActivity starts with request code 4, this screen
        // is removed, and the callback never fires.
        if (TextUtils.isEmpty(getUserToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 4);
            ScreenManagerUtils.getInstance().removeActivity(this);
        } else {
            // The caller's entries are copied into a BaseParamMap, which is what gets logged and
            // posted.
            BaseParamMap baseParamMap = new BaseParamMap();
            baseParamMap.putAll(paramMap);
            Gson gson = new Gson();
            String ss = gson.toJson(baseParamMap);
            OkLogger.e("参数:" + ss);
            PostRequest<T> postRequest = OkGo.<T>post("https://api.example" + url).tag(this).isMultipart(true);
            postRequest.getParams().put(baseParamMap);
            postRequest.execute(callback);
        }
    }

    public <T> void handleError(Response<T> response) {
        if (null == response) return;
        // The checks run one after another: a 404 is logged, and the exception type still picks at
        // most one branch below; with no exception none of the instanceof branches match.
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
        if (response.code() == 404) {
            Log.d("JsonCallback", "404 当前链接不存在");
        }
        if (response.getException() instanceof SocketTimeoutException) {
            Log.d("JsonCallback", "请求超时");
        } else if (response.getException() instanceof SocketException) {
            Log.d("JsonCallback", "服务器异常");
        } else if (response.getException() instanceof MyException) {
            // For MyException, the error bean's message is toasted whatever its code is.
            if (((MyException) response.getException()).getErrorBean().getCode() == 1) {
                ToastUtils.getInstance(this).showMessage(((MyException) response.getException()).getErrorBean().getMsg());
            } else {
                ToastUtils.getInstance(this).showMessage(((MyException) response.getException()).getErrorBean().getMsg());
            }
        }
    }

    public void hideProgressDialog() {
        // Dismisses the shared dialog from LoadingDialog.getInstance for this context, only when
        // that call returns one.
        if (null != LoadingDialog.getInstance(this)) {
            LoadingDialog.getInstance(this).dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, a touch only hides the soft keyboard and returns whether it was
        // hidden; super.onTouchEvent runs only when nothing has focus.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * JMessageClient delivers login-state changes here on the main thread because onCreate
     * registered this activity.
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        cn.jpush.im.android.api.model.UserInfo myInfo = event.getMyInfo();
        // Before reacting, the chat user's name and avatar path are cached, using the local avatar
        // file when it exists and FileHelper's path otherwise, and the chat session is logged out.
        if (myInfo != null) {
            String path;
            File file = myInfo.getAvatarFile();
            if (file != null && file.exists()) {
                path = file.getAbsolutePath();
            } else {
                path = FileHelper.getUserAvatarPath(myInfo.getUserName());
            }
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            SharePreferenceManager.setCachedAvatarPath(path);
            JMessageClient.logout();
        }
        // Only three reasons have cases; user_deleted and any reason without a case leave the
        // screen as it is.
        switch (reason) {
            case user_logout:
                View.OnClickListener listener = (v) -> {
                    switch (v.getId()) {
                        // Cancel clears the saved user info, logs out and finishes this screen.
                        case R.id.jmui_cancel_btn:
                            //取消按钮事件
                            //清空保存权限
                            BaseApplication.getInstance().saveUserInfoStr(null);
                            JMessageClient.logout();
                            finish();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            break;
                        // Confirm clears the same state but opens LoginActivity without finishing
                        // this screen.
                        case R.id.jmui_commit_btn:
                            //跳转到登陆页
                            //清空保存权限
                            BaseApplication.getInstance().saveUserInfoStr(null);
                            JMessageClient.logout();
                            startActivity(new Intent(this, LoginActivity.class));
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            break;
                    }
                };
                dialog = DialogCreator.createLogoutStatusDialog(this, "您的账号在其他设备上登陆", listener);
                Window dialogWindow = dialog.getWindow();
                // The dialog takes 80% of the screen width, for example 864 px on a 1080 px
                // screen, and a touch outside it does not close it.
                dialogWindow.setLayout((int) (0.8 * mWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case user_password_change:
                //跳转到登陆页
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case user_deleted:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onCreate and dismisses a logout dialog that is still
        // showing, so it is not left attached to a destroyed activity; then cancels any pending
        // toast.
        JMessageClient.unRegisterEventReceiver(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.getInstance(this).toastCancel();
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This tests resultCode, not requestCode: a result of 4 starts the JMessage login through
        // BaseApplication and reruns initData to reload the screen.
        if (resultCode == 4) {
            BaseApplication.getInstance().setJMessageLogin();
            initData();
        }
    }

}
