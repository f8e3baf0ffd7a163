/*
 * Shows the current user's fans, loaded page by page from "/api/care/myFans", above rows that lead
 * to friend search, WeChat or QQ invites, and phone contacts. The activity builds the list in
 * initView, and initData asks for the current page. Pull-to-refresh sets the shared page field to
 * 1 and load-more raises it by one. getMyFans lowers the field again when a later page comes back
 * without success. The activity registers with EventBus in onResume and unregisters in onDestroy
 * so that it can receive WeiXin events while it exists.
 */
package com.bz.bangzhu.ui.msg.activity;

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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.CareListData;
import com.bz.bangzhu.bean.WeiXin;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.msg.activity.NewFriendContactsActivity;
import com.bz.bangzhu.msg.activity.SearchAddFriendActivity;
import com.bz.bangzhu.ui.me.adapter.CareInitialAdapter;
import com.bz.bangzhu.utils.ShareUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendNewActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    /**
     * Wraps the row adapter. It is kept apart from the LRecyclerViewAdapter because the response
     * callbacks need it to hand over dataList.
     */
    private CareInitialAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Rows gathered across pages. It is cleared only when page 1 arrives, so each later page is
     * appended to it.
     */
    private List<CareListData> dataList = new ArrayList<>();

    /**
     * Used only to check that WeChat is installed before sharing; onClick needs it to be set in
     * initView before any click.
     */
    private IWXAPI iwxapi;
    private Tencent mTencent;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("新的朋友");
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        setAdapter();
    }

    @Override
    public void initData() {
        getMyFans(page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs every time the activity comes back to the front, and EventBus refuses a
        // second registration of the same subscriber, so the check keeps it to one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new CareInitialAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerView.setOnRefreshListener(() -> {
            // Page 1 makes getMyFans clear dataList before adding rows, so a refresh replaces the
            // list instead of growing it.
            page = 1;
            getMyFans(page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // The field is raised before the request. If the request fails, getMyFans lowers it
            // again, so page 3 asking for 4 and failing leaves 3, and the next load-more asks for
            // 4 again.
            page++;
            getMyFans(page);

        });
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {

        });
    }

    /**
     * Each of the four rows either opens a screen, starts a share, or asks for the contacts
     * permission first.
     */
    @OnClick({R.id.linNewFriendSearch, R.id.linAddFriendWechat, R.id.linAddFriendQQ, R.id.linAddFriendPhone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linNewFriendSearch:
                goToActivity(SearchAddFriendActivity.class);
                break;
            case R.id.linAddFriendWechat:
                // The share goes through ShareUtils only when WeChat is installed. Its outcome
                // arrives later in platformActionListener, which shows a toast.
                if (iwxapi.isWXAppInstalled()) {
                    ShareUtils.shareWechat("测试一把", "http://share.example/api/index/share", "测试一把", "", platformActionListener);
                } else {
                    showMessage("请先安装微信");
                }
                break;
            case R.id.linAddFriendQQ:
                if (mTencent.isQQInstalled(this)) {
                    ShareUtils.shareQQ("测试一把", "http://share.example/api/index/share", "测试一把", "http://images.example/image/head/201907/aecb0f49cd549f47c99dfd113d31c786.jpg", platformActionListener);

                } else {
                    showMessage("请先安装QQ");
                }
                break;
            case R.id.linAddFriendPhone:
                // A runtime prompt is only needed when the device runs Android 6.0 or later and
                // the app targets it too. Otherwise the permission was granted at install and the
                // contacts screen opens at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) { // Android 6.0 and target >= Android 6.0
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) { // 判断contact权限是否已经授权
                        // Request code 1 must match the check in onRequestPermissionsResult, which
                        // opens the contacts screen once the user agrees.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);//请求授权
                    } else {
                        goToActivity(NewFriendContactsActivity.class);
                    }
                } else {
                    goToActivity(NewFriendContactsActivity.class);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults, as when the prompt is dismissed, counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goToActivity(NewFriendContactsActivity.class);
            } else {
                showMessage("Permission Denied");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Shared by both share calls in onClick. Each outcome is logged under the "bangzhu" tag and
     * shown as a toast.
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
     * Posts the page number as "p". The parameter shadows the page field, so the callbacks below
     * compare against the page that was asked for, not the field's current value.
     */
    public void getMyFans(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(page));
        postData("/api/care/myFans", map, new DialogCallback<ResponseBean<ArrayList<CareListData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CareListData>>> response) {
                // Stops the refresh or load-more indicator. A failure reported by the server goes
                // to onError, which stops it too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {

                    // Only page 1 starts over. For example, a reply to page 2 with 7 rows adds
                    // them to the rows already held, so the list grows by 7.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // Ten is the page size this code expects, the same count given to
                    // refreshComplete. A short page, such as 7 rows, means nothing is left to
                    // load, so load-more stops.
                    if (response.body().data.size() < 10) {
                        lRecyclerView.setNoMore(true);
                    }
                } else if (page > 1) {
                    // A reply whose code is not 1 for a later page gives that page number back, so
                    // a failed page 4 sets the field to 3. Page 1 is never lowered.
                    FriendNewActivity.this.page = page - 1;
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<CareListData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // A failed request gives back its page in the same way as a failed code, so
                // load-more asks for the same page again.
                if (page > 1) {
                    FriendNewActivity.this.page = page - 1;
                }
            }
        });
    }

    /**
     * Receives WeiXin objects posted through EventBus. Only type 2 is acted on, by logging its
     * errCode.
     */
    @Subscribe
    public void onEventMainThread(WeiXin weiXin) {
        if (weiXin.getType() == 2) {
            Log.e("sssss", "微信授权信息  errCode = " + weiXin.getErrCode());
            weiXin.getErrCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onResume; without it EventBus would keep a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
