/*
 * Screen for finding new friends that lists friend recommendations stored locally for the
 * logged-in JMessage user. It offers four ways to add people: search, a WeChat share, phone
 * contacts and a QQ share. initView sets up the WeChat and Tencent APIs and the list, initData
 * fills the list from UserEntry, and pull-to-refresh reruns initData. Share results arrive through
 * platformActionListener and WeChat auth results through EventBus, which is registered in onResume
 * and unregistered in onDestroy.
 */
package com.bz.bangzhu.msg.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.WeiXin;
import com.bz.bangzhu.msg.adapter.FriendRecommendAdapter;
import com.bz.bangzhu.msg.jiguang.database.FriendRecommendEntry;
import com.bz.bangzhu.msg.jiguang.database.UserEntry;
import com.bz.bangzhu.utils.ShareUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewFriendActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    private FriendRecommendAdapter mAdapter;
    /**
     * Cleared and refilled on every initData, so refreshes do not duplicate entries.
     */
    private List<FriendRecommendEntry> dataList = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("新的朋友");
        // Both API objects are created here, before any click reaches onClick, which uses them to
        // check whether the apps are installed.
        iwxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true); // 初始化微信api
        iwxapi.registerApp("WECHAT_APP_ID"); // 注册到微信
        mTencent = Tencent.createInstance("QQ_APP_ID", this.getApplicationContext());

        setAdapter();
    }

    @Override
    public void initData() {
        // Stops the refresh indicator first, since the data below comes from local storage with no
        // network call.
        lRecyclerView.refreshComplete(100);
        // Looks up the stored user row by the current JMessage user name and app key; the
        // recommendations are read from that row.
        UserEntry user = UserEntry.getUser(JMessageClient.getMyInfo().getUserName(), JMessageClient.getMyInfo().getAppKey());

        if (user != null) {
            dataList.clear();
            dataList.addAll(user.getRecommends());
            mAdapter.setDataList(dataList);
        } else {

            showMessage("Unexpected error: User table null");

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen, so this check stops the same subscriber
        // from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);        // 注册
        }

    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new FriendRecommendAdapter(this);


        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();


        // Refreshing reloads from the local user table only.
        lRecyclerView.setOnRefreshListener(() -> {

            initData();
        });
    }


    @OnClick({R.id.linNewFriendSearch, R.id.linAddFriendWechat, R.id.linAddFriendPhone, R.id.linAddFriendQQ})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linNewFriendSearch:
                goToActivity(SearchAddFriendActivity.class);
                break;
            case R.id.linAddFriendWechat:

                // The WeChat share is attempted only when the app is installed, and its outcome is
                // reported through platformActionListener.
                if (!iwxapi.isWXAppInstalled()) {
                    showMessage("请先安装微信");
                } else {
                    ShareUtils.shareWechat("测试一把","http://share.example/api/index/share","测试一把","",platformActionListener);


                }
                break;
            case R.id.linAddFriendPhone:


                // Runtime permission is needed only on Android 6.0 and later when the app also
                // targets it. Otherwise READ_CONTACTS is granted at install and the contacts
                // screen opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                    // Need request permission
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Request code 1 must match the check in onRequestPermissionsResult, which
                        // opens the contacts screen once the user allows it.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_CONTACTS},
                                1);
                    } else {
                        goToActivity(NewFriendContactsActivity.class);
                    }
                } else {
                    goToActivity(NewFriendContactsActivity.class);
                }

                break;
            case R.id.linAddFriendQQ:

                if (mTencent.isQQInstalled(this)) {

                    ShareUtils.shareQQ("测试一把","http://share.example/api/index/share","测试一把","http://images.example/image/head/201907/aecb0f49cd549f47c99dfd113d31c786.jpg",platformActionListener);
                } else {
                    showMessage("请先安装QQ");
                }
                break;
        }
    }



    /**
     * 申请权限结果的回调方法
     *
     * @param requestCode  requestCode
     * @param permissions  请求的权限组
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 1) {                                     //读取通讯录权限
            // grantResults is empty if the request was interrupted, and that case is treated as
            // denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {    //允许权限
                goToActivity(NewFriendContactsActivity.class);

            } else {
                showMessage("Permission Denied");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }


    /**
     * 接收微信回调
     *
     * @param bean
     */
    @Subscribe
    public void onEventMainThread(WeiXin bean) {
        // Only type 2 is handled, and only by logging; other event types do nothing.
        switch (bean.getType()) {
            case 2:
                Log.e("sssss", "微信授权信息" + "  code = " + bean.getCode() + "   errCode = " + bean.getErrCode());
                bean.getErrCode();
                break;

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume.
        EventBus.getDefault().unregister(this);        // 注销
    }

    /**
     * Shared by the WeChat and QQ shares; each outcome is logged and shown as a message.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.e("bangzhu", "分享成功");
            showMessage("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e("bangzhu", "分享失败" + throwable.getMessage() + "   i = " + i);
            showMessage("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.e("bangzhu", "分享取消");
            showMessage("分享取消");
        }
    };

    /**
     * Assigned in initView and null before it runs.
     */
    private IWXAPI iwxapi;
    private Tencent mTencent;

}
