/*
 * Abstract base for the app's fragments. It measures the screen once, wraps each subclass layout
 * inside a shared container view, and runs setup through initView and then initData. It sends OkGo
 * POST requests tagged with the fragment so that onDestroy can cancel them, adds the stored token
 * through BaseParamMap, and opens login instead when no token exists. It registers with
 * JMessageClient in onCreate and unregisters in onDestroy, so between those calls
 * onEventMainThread receives login-state events and can log the user out. Account data comes from
 * the BaseApplication singleton.
 */
package com.bz.bangzhu.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.bz.bangzhu.R;
import com.bz.bangzhu.msg.jiguang.utils.DialogCreator;
import com.bz.bangzhu.msg.jiguang.utils.FileHelper;
import com.bz.bangzhu.msg.jiguang.utils.SharePreferenceManager;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.utils.IAlertBaseDialog;
import com.bz.bangzhu.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.utils.OkLogger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

public abstract class BaseFragment extends Fragment {

    /**
     * Set from getActivity() in onCreate; the login-state handler uses it to start activities and
     * build its dialog.
     */
    private Context mContext;
    /**
     * Stored in onAttach, so it is available before onCreate runs.
     */
    public Activity mActivity;
    private View contentView;

    /**
     * Screen metrics, filled once in onCreate from the window's default display; mWidth also sizes
     * the logout dialog.
     */
    protected float mDensity;
    protected int mDensityDpi;
    protected int mWidth;
    protected int mHeight;
    protected float mRatio;
    protected int mAvatarSize;
    /**
     * FrameLayout inside fragment_base that receives the subclass layout.
     */
    private FrameLayout userContent;

    public int page = 1;

    /**
     * Holds the most recent permission-failure dialog; each call to requestPerFailed replaces it.
     */
    private IAlertBaseDialog iAlertBaseDialog = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registering lets JMessageClient deliver events to onEventMainThread; onDestroy undoes
        // it, so each onCreate is paired with one onDestroy.
        JMessageClient.registerEventReceiver(this);
        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mDensity = dm.density;
        mDensityDpi = dm.densityDpi;
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // Scale against a 720 x 1280 reference, taking the smaller axis so content fits both ways:
        // a 1080 x 2340 screen gives min(1.5, 1.83) = 1.5.
        mRatio = Math.min((float) mWidth / 720, (float) mHeight / 1280);//屏幕分辨率的比例
        // 50 dp in pixels, truncated: a density of 3.0 gives 150.
        mAvatarSize = (int) (50 * mDensity);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view outlives onDestroyView, so a fragment that comes back reuses the same tree
        // instead of inflating again.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                // A View can have only one parent; detaching it from the old container lets the
                // framework attach it again without an IllegalStateException.
                parent.removeView(contentView);
            }
            if (getLayoutId() != 0) {
                // onDestroyView unbinds ButterKnife, so the bindings must be made again for the
                // reused view.
                unbinder = ButterKnife.bind(this, contentView);
            }
            return contentView;
        } else {
            // fragment_base wraps every page, and the subclass layout goes into its content
            // FrameLayout.
            contentView = inflater.inflate(R.layout.fragment_base, container, false);
            userContent = (FrameLayout) contentView.findViewById(R.id.content);
            // A layout id of 0 means the subclass adds nothing, so the bare wrapper is returned
            // and no unbinder is created.
            if (getLayoutId() == 0) {
                return contentView;
            }
            // Inflated with no parent, so the root's layout_ attributes from XML are dropped and
            // addView gives it the FrameLayout default of MATCH_PARENT both ways.
            View view = inflater.inflate(getLayoutId(), null);
            userContent.addView(view);
            if (contentView == null) {
                return null;
            }
            // Binding against the wrapper also finds views from the subclass layout, since they
            // now sit inside it.
            unbinder = ButterKnife.bind(this, contentView);

            return contentView;
        }

    }


    /**
     * Return the subclass layout resource, or 0 to show only the base wrapper.
     */
    @LayoutRes
    protected abstract int getLayoutId();


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when the cached view is reused, so both hooks
        // must tolerate being called again.
        initView(savedInstanceState);
        initData();
    }


    protected abstract void initView(@Nullable Bundle savedInstanceState);


    public abstract void initData();


    /**
     * Throws ClassCastException if the host activity is not a BaseActivity, and returns null while
     * the fragment is detached.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    //提示框
    public void showMessage(String str) {

        ToastUtils.getInstance(getActivity()).showMessage(str);

    }


    /**
     * These getters read BaseApplication on every call, so they reflect later logins and logouts;
     * postData treats an empty token as signed out.
     */
    public String getUserToken() {
        return BaseApplication.getInstance().getUserToken();
    }

    public String getUserId() {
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






    /**
     * 位置权限和手机存储权限的弹框
     */
    @SuppressLint("CheckResult")
    public void requestLocationPermissions() {
        // requestEach emits one result per permission, so every denied permission opens its own
        // dialog.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)//选择权限，支持多个权限
                .subscribe(permission -> {
                    if (!permission.granted) {
                        requestPerFailed(getResources().getString(R.string.app_name) + "需要语音和文件存储权限，请到设置开启权限允许");
                    }
                });

    }

    /**
     * Builds a new white single-button dialog on each call and shows it at once; the fragment must
     * be attached because it uses getActivity().
     */
    public void requestPerFailed(String message) {
        iAlertBaseDialog = new IAlertBaseDialog(getActivity(), IAlertBaseDialog.LayoutStyle.THEME_WHITE_TITLE_SINGLEBUTTON, Gravity.CENTER);
        iAlertBaseDialog.setMessage(message);
        iAlertBaseDialog.setPositiveMsg("确定");
        iAlertBaseDialog.show();


    }


    Unbinder unbinder;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // no binding is made when getLayoutId() returns 0
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Sends a multipart POST with no token and no login check. The JSON form of the parameters is
     * only logged, and the map itself goes into the form fields. The tag lets cancelTag in
     * onDestroy cancel it.
     */
    public <T> void postDataNoLogin(String url,HashMap<String,String> paramMap,Callback<T> callback) {
        String paramJson = new Gson().toJson(paramMap);
        OkLogger.e("参数:" + paramJson);
        PostRequest postRequest = OkGo.<T>post("http://api.example" + url)
                .tag(this)
                .isMultipart(true);
        postRequest.getParams().put(paramMap);
        postRequest.execute(callback);
    }

    public <T> void postData(String url, HashMap paramMap, final Callback<T> callback) {


        // Without a stored token the request is not sent and the callback never runs;
        // LoginActivity is opened with request code 4 instead.
        if (TextUtils.isEmpty(getUserToken())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent,4);
        } else {
            // The token goes in first and the caller's entries after it, so a caller key named
            // token replaces the stored one.
            BaseParamMap m = new BaseParamMap();
            m.putAll(paramMap);
            // log only the caller's parameters, not the token
            String paramJson = new Gson().toJson(paramMap);
            OkLogger.e("参数:" + paramJson);
            PostRequest postRequest = OkGo.<T>post("http://api.example" + url)
                    .tag(this)
                    .isMultipart(true);
            postRequest.getParams().put(m);
            postRequest.execute(callback);
        }


    }








    /**
     * Logs network failures and shows a message to the user only when the exception is a
     * MyException carrying an error bean; timeouts and socket errors go only to the log.
     */
    public <T> void handleError(Response<T> response) {

        // A null response is ignored.
        if (response == null)
            return;

        if (response.getException() != null) {
            response.getException().printStackTrace();
        }

        // The status check is separate from the exception checks, so a 404 is logged and its
        // exception still goes through the chain below.
        if (response.code() == 404) {
            Log.d("JsonCallback", "404 当前链接不存在");
        }

        if (response.getException() instanceof SocketTimeoutException) {
            Log.d("JsonCallback", "请求超时");
        } else if (response.getException() instanceof SocketException) {
            Log.d("JsonCallback", "服务器异常");


        } else if (response.getException() instanceof MyException) {


            // Whatever the bean's code, its msg is shown through ToastUtils.
            if (((MyException) response.getException()).getErrorBean().getCode() != 1) {

                showMessage(((MyException) response.getException()).getErrorBean().getMsg());

            }else {
                showMessage(((MyException) response.getException()).getErrorBean().getMsg());
            }

        }

    }














    //在线状态改变的监听事件
    /**
     * 用户在其他设备登陆，当前用户会收到此事件，收到此事件需要告诉用户被踢的事实，点击确认按钮后，重新登陆到应用。
     * 或是用户修改了密码，需要重新登录。
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        // JMessageClient finds this handler by its method name and calls it on the main thread.
        LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        // When the event carries the user's info, the IM username and an avatar path are cached
        // before IM logout: the local avatar file's path if that file exists, otherwise the path
        // FileHelper gives for the username.
        if (null != myInfo) {
            File avatar = myInfo.getAvatarFile();
            String avatarPath;
            if (avatar != null && avatar.exists()) {
                avatarPath = avatar.getAbsolutePath();
            } else {
                avatarPath = FileHelper.getUserAvatarPath(myInfo.getUserName());
            }
            SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            SharePreferenceManager.setCachedAvatarPath(avatarPath);
            JMessageClient.logout();
        }
        // Only password changes and logouts are acted on; any other reason falls to default and
        // does nothing.
        switch (reason) {
            case user_password_change:
                Intent intent = new Intent(BaseFragment.this.mContext, com.bz.bangzhu.ui.activity.LoginActivity.class);
                startActivity(intent);
                break;
            case user_logout:
                // The lambda reads the dialog field when a button is clicked, and by then the
                // assignment below has run.
                View.OnClickListener logoutListener = v -> {
                    switch (v.getId()) {
                        case R.id.jmui_cancel_btn:
                            // Both buttons clear the saved user info and log out of IM; cancel
                            // then finishes the host activity, and commit opens LoginActivity.
                            BaseApplication.getInstance().saveUserInfoStr(null);
                            JMessageClient.logout();
                            getActivity().finish();
                            dialog.dismiss();
                            break;
                        case R.id.jmui_commit_btn:
                            BaseApplication.getInstance().saveUserInfoStr(null);
                            JMessageClient.logout();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                            dialog.dismiss();
                            break;
                        default:
                            break;
                    }
                };
                dialog = DialogCreator.createLogoutStatusDialog(mContext, "您的账号在其他设备上登陆", logoutListener);
                // 80% of the screen width measured in onCreate: 1080 px gives a dialog 864 px
                // wide.
                dialog.getWindow().setLayout((int) (0.8 * mWidth), WindowManager.LayoutParams.WRAP_CONTENT);
                // Neither touching outside nor Back closes it, so the user must pick a button.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Latest logout-status dialog, kept so that onDestroy can dismiss it and its window is not
     * leaked.
     */
    private Dialog dialog;

    @Override
    public void onDestroy() {
        // Unregistering first stops further login-state events from reaching a fragment that is
        // being torn down.
        JMessageClient.unRegisterEventReceiver(this);
        if (dialog != null) {
            dialog.dismiss();
        }

        // Cancels any request from postData or postDataNoLogin that is still pending, since each
        // one was tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A result code of 4 reloads the page through initData; the request code is not checked,
        // so any activity that returns 4 triggers the reload.
        if(resultCode==4){
            initData();

        }



    }


}
