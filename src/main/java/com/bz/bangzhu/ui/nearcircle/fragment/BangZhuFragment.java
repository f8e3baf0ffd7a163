/*
 * Lists nearby NearBy4Data entries of one type, loaded page by page from /api/index/nearby into a
 * BangZhuAdapter wrapped by an LRecyclerViewAdapter. Becoming visible and pull-to-refresh both
 * reload page 1, and load-more requests the next page. The first page's top entries are collected
 * into a comma-joined id list that is sent with each later page. Row actions open the detail
 * screen, a map-app navigation dialog, a confirmed phone call gated on CALL_PHONE permission, or a
 * JMessage chat. The add button asks for login when there is no token, otherwise it opens the
 * publish-service screen.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.bz.bangzhu.Interface.OnBangzhuItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.NearBy4Data;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.msg.activity.ChatActivity;
import com.bz.bangzhu.msg.jiguang.entity.Event;
import com.bz.bangzhu.msg.jiguang.entity.EventType;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.ui.fragment.NearCircleFragment;
import com.bz.bangzhu.ui.me.activity.PublishServiceActivity;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.nearcircle.adapter.BangZhuAdapter;
import com.bz.bangzhu.utils.MapUtils;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 帮主
 */

@SuppressLint("ValidFragment")
public class BangZhuFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;//帮助recycerview

    @BindView(R.id.emptyView)
    View mEptyView;

    @BindView(R.id.tvAddServiceAndNeed)
    TextView tvAdd;


    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private BangZhuAdapter mAdapter;
    private List<NearBy4Data> dataList = new ArrayList<>();
    /**
     * Request type; it is restored from the arguments in onCreate, so a fragment rebuilt through
     * the no-argument constructor gets it back.
     */
    private String type;
    /**
     * Ids of the is_top entries on page 1; cleared on each page-1 success before being rebuilt.
     */
    private List<String> idsList = new ArrayList<>();
    /**
     * Comma-joined idsList, sent as "ids" only on pages after 1; it stays null until a page-1
     * request succeeds.
     */
    private String ids;
    /**
     * Number held between the permission request in onItemCall and onRequestPermissionsResult.
     */
    private String tel;


    public BangZhuFragment() {
    }

    /**
     * The type is also put into the arguments Bundle, which the system restores when it recreates
     * the fragment.
     */
    public BangZhuFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_bangzhu;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        tvAdd.setText("添加我的服务");
        setAdapter();

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);

        // Reloads from page 1 each time the fragment becomes visible.
        if (isVisible) {
            // page is reset before the request so getNearBy takes the page-1 path: no ids sent,
            // and the list is replaced.
            page = 1;
            getNearBy(type);
        }

    }

    public void setAdapter() {

        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BangZhuAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);


        //刷新
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getNearBy(type);
        });


        //加载更多
        lRecyclerView.setOnLoadMoreListener(() -> {
            // page is advanced before the request; onError steps it back if the request fails.
            page++;
            getNearBy(type);
        });

        //点击
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {

            // The position indexes mAdapter's data list, and the entry id goes to the detail
            // screen as a String extra.
            startActivity(new Intent(getActivity(), BangZhuDetialActivity.class)
                    .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getId())));

        });


        mAdapter.setOnBangzhuItemClickListener(new OnBangzhuItemClickListener() {
            @Override
            public void onItemAds(View view, int position) {
                //定位

                if (TextUtils.isEmpty(mAdapter.getDataList().get(position).getAddress())) {
                    showMessage("该用户暂未添加位置");
                } else {
                    setDialogMap(Double.parseDouble(mAdapter.getDataList().get(position).getLng()),
                            Double.parseDouble(mAdapter.getDataList().get(position).getLat()),
                            mAdapter.getDataList().get(position).getAddress());
                }

            }

            @Override
            public void onItemCall(View view, int position) {
                //打电话

                tel = mAdapter.getDataList().get(position).getTel();
                //1、检测权限
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //2、未授权时请求权限，结果在onRequestPermissionsResult回调
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    showDialog(tel);
                }

            }

            @Override
            public void onItemMsg(View view, int position) {
                //发消息
                getJMessageUesrInfo(mAdapter.getDataList().get(position).getIm_account());
            }
        });
    }


    public void getNearBy(String type) {

        // Filters are read from static fields of BaseApplication and NearCircleFragment at call
        // time, so changes there take effect on the next request.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", getUserToken());
        map.put("type", type);
        map.put("city", BaseApplication.cityCode);
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("sex", NearCircleFragment.sex);
        map.put("min_age", NearCircleFragment.min_age);
        map.put("max_age", NearCircleFragment.max_age);
        map.put("hangye", NearCircleFragment.hangye);
        map.put("p", String.valueOf(page));
        map.put("recom", "0");
        // Later pages send the page-1 top ids.
        if (page != 1) {
            map.put("ids", ids);
        }
        postDataNoLogin("/api/index/nearby", map, new DialogCallback<ResponseBean<ArrayList<NearBy4Data>>>(getActivity()) {

            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy4Data>>> response) {

                // Set on every response that reaches onSuccess; a failure goes to onError.
                NearCircleFragment.type = "4";

                // Called before the code check so the refresh or load-more indicator stops
                // whatever the code is.
                lRecyclerView.refreshComplete(10);

                if (response.body().code == 1) {

                    // On page 1 the ids are rebuilt from the new data, then dataList is cleared,
                    // so the list ends up holding only this page.
                    if (page == 1) {
                        ids = "";
                        idsList.clear();
                        setFirstPage(response.body().data);
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    // The adapter is given the same dataList instance each time, now holding every
                    // page loaded so far.
                    mAdapter.setDataList(dataList);

                    // A page of fewer than 10 items ends paging: 7 items sets no-more, while
                    // exactly 10 lets load-more ask for the next page.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);

                }

            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy4Data>>> response) {
                super.onError(response);
                // A code other than 1 arrives here, not in onSuccess.
                lRecyclerView.refreshComplete(10);
                // Stepping back means the next load-more asks for the same page again; page 1 is
                // never decremented.
                if (page > 1) {
                    page--;
                }
            }
        });

    }


    //拼接成一个ids
    private void setFirstPage(List<NearBy4Data> body) {

        // Example: top ids 5, 8 and 12 give "5", then "5,8", then "5,8,12"; a single id 5 gives
        // "5". With no top entries the loops add nothing and ids keeps the "" set in onSuccess.
        // Duplicate ids are kept.
        if (body != null) {

            for (int i = 0; i < body.size(); i++) {
                if (body.get(i).getIs_top() == 1) {
                    idsList.add(String.valueOf(body.get(i).getId()));
                }
            }

            for (int j = 0; j < idsList.size(); j++) {

                if (idsList.size() == 1) {
                    ids = idsList.get(j);
                } else {

                    if (j == 0) {
                        ids = idsList.get(0);
                    } else {
                        ids = ids + "," + idsList.get(j);
                    }
                }
            }

        }
    }

    //导航
    public void setDialogMap(double lng, double lat, String adr) {

        // Bottom-anchored dialog at full width and wrap-content height, with one button per map
        // app.
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.dialog_map, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        Button butMap1 = dialog.findViewById(R.id.butMap1);
        butMap1.setOnClickListener((view1) -> {
            if (MapUtils.isGdMapInstalled()) {
                // The MapUtils calls take lat before lng, the reverse of this method's parameter
                // order. Each button dismisses the dialog whether or not the app is installed.
                MapUtils.openGaoDeNavi(getActivity(), 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装高德地图");
            }
            dialog.dismiss();
        });
        Button butMap2 = dialog.findViewById(R.id.butMap2);
        butMap2.setOnClickListener((view12) -> {
            if (MapUtils.isBaiduMapInstalled()) {
                MapUtils.openBaiDuNavi(getActivity(), 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装百度地图");
            }
            dialog.dismiss();
        });
        Button butMap3 = dialog.findViewById(R.id.butMap3);
        butMap3.setOnClickListener((view13) -> {

            if (MapUtils.isTencentMapInstalled()) {
                MapUtils.openTencentMap(getActivity(), 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装腾讯地图");
            }
            dialog.dismiss();
        });
    }


    /**
     * 拨打电话  弹窗
     */
    public void showDialog(final String tel) {

        // An empty or null number only shows a message; otherwise the call is placed after the
        // user confirms.
        if (TextUtils.isEmpty(tel)) {
            showMessage("没有电话");
        } else {
            ShowUtils.showDialog(getActivity(), "提示", "确定拨打电话：" + tel, "确定", new ShowUtils.OnDialogListener() {
                @Override
                public void confirm() {
                    callPhone(tel);
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    /**
     * 拨打电话
     */
    public void callPhone(String phoneNum) {
        // ACTION_CALL dials directly and needs the CALL_PHONE permission, which is why onItemCall
        // checks the permission first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled. A grant re-runs the confirm dialog with the saved tel,
        // and the base class is always called afterwards.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意，执行拨号
                showDialog(tel);
            } else {
                //用户不同意
                showMessage("Permission Denied");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //跳转到JMessage
    public void getJMessageUesrInfo(String username) {

        JMessageClient.getUserInfo(username, new GetUserInfoCallback() {
            @Override
            public void gotResult(final int responseCode, final String responseMessage, UserInfo mUserInfo) {
                // A non-zero response code or a null user returns without opening the chat or
                // showing any message.
                if (responseCode != 0 || mUserInfo == null) {
                    return;
                }

                final Intent intent = new Intent();
                intent.setClass(getActivity(), ChatActivity.class);
                intent.putExtra("targetId", mUserInfo.getUserName());
                intent.putExtra("targetAppKey", mUserInfo.getAppKey());
                // Title falls back from the note name to the nickname, then to the username.
                String title = mUserInfo.getNotename();
                if (TextUtils.isEmpty(title)) {
                    title = mUserInfo.getNickname();
                }

                if (TextUtils.isEmpty(title)) {
                    title = mUserInfo.getUserName();
                }
                intent.putExtra("conv_title", title);

                Conversation conv = JMessageClient.getSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());

                // A missing single conversation is created and announced on EventBus before the
                // chat screen opens.
                if (conv == null) {
                    conv = Conversation.createSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
                    EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation)
                            .setConversation(conv)
                            .build());
                }

                startActivity(intent);

            }
        });

    }

    @OnClick(R.id.tvAddServiceAndNeed)
    public void onClick() {


        // With no token a login prompt opens LoginActivity for result with request code 4; with a
        // token PublishServiceActivity opens directly.
        if (TextUtils.isEmpty(getUserToken())) {
            ShowUtils.showDialog(getActivity(), "提示", "你还未登录，去登录？", "确定", new ShowUtils.OnDialogListener() {
                @Override
                public void confirm() {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 4);
                }

                @Override
                public void cancel() {

                }
            });

        } else {
            startActivity(new Intent(getActivity(), PublishServiceActivity.class));
        }

    }
}
