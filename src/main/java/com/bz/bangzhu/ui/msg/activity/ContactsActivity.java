/*
 * Shows the server list of users the current user follows, with pull-to-refresh and links to
 * contact search, friend verification and add-friend screens. setAdapter wraps CareInitialAdapter
 * in an LRecyclerViewAdapter and registers getMyCare as the refresh action, and initData also
 * calls it once. Each getMyCare response replaces the whole list, and both success and error end
 * the refresh indicator.
 */
package com.bz.bangzhu.ui.msg.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.CareListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.msg.activity.SearchAddFriendActivity;
import com.bz.bangzhu.ui.me.adapter.CareInitialAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通讯录
 *
 */
public class ContactsActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    @BindView(R.id.friend_verification_num)
    TextView mNewFriendNum;

    /**
     * Reused across requests and cleared before each fill, so refreshes replace the list and never
     * append.
     */
    private ArrayList<CareListData> dataList = new ArrayList<>();
    private CareInitialAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Never reassigned in this class, so every request sends an empty keywords filter.
     */
    private String keywords = "";

    @Override
    public int setCotentLayout() {
        return R.layout.activity_contacts;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("通讯录");
        getIvRight().setImageResource(R.mipmap.home_pop_ico_addfriend);
        // The right title icon opens the add-friend search, separate from the contact search row.
        getIvRight().setOnClickListener(v -> startActivity(new Intent(this, SearchAddFriendActivity.class)));
        setAdapter();
    }

    @Override
    public void initData() {
        getMyCare(keywords);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick({R.id.search_title, R.id.verify_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_title://搜索
                startActivity(new Intent(this, SearchContactsActivity.class));
                break;
            case R.id.verify_ll://好友验证
                startActivity(new Intent(this, FriendNewActivity.class));
                break;
            default:
                break;
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is shown by LRecyclerView when the adapter has no rows.
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new CareInitialAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        // Pull-to-refresh reuses the same keywords field, so it repeats the unfiltered query.
        lRecyclerView.setOnRefreshListener(() -> getMyCare(keywords));
    }

    public void getMyCare(String keywords) {
        HashMap<String, String> map = new HashMap<>();
        // Current location comes from BaseApplication's static coordinates, read at request time.
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("keywords", keywords);
        postData("/api/care/myCare", map,
                new DialogCallback<ResponseBean<ArrayList<CareListData>>>(this) {
                    @Override
                    public void onSuccess(Response<ResponseBean<ArrayList<CareListData>>> response) {
                        // The refresh is ended before the code check, so a non-1 code still stops
                        // the header and leaves the old rows on screen.
                        lRecyclerView.refreshComplete(10);
                        if (response.body().code == 1) {
                            dataList.clear();
                            dataList.addAll(response.body().data);
                            mAdapter.setDataList(dataList);
                        } else {
                            showMessage(response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<ArrayList<CareListData>>> response) {
                        super.onError(response);
                        // The error path must also end the refresh, or the pull-to-refresh header
                        // would keep spinning after a failed request.
                        lRecyclerView.refreshComplete(10);
                    }
                });
    }

}
