/*
 * Shows a list of CareListData rows fetched from a server endpoint that the launching Intent
 * supplies. initView reads the title, url and user_id extras and builds the adapter chain.
 * initData and each pull-to-refresh then call getUserFans with those same two values. A reply with
 * code 1 replaces dataList wholesale and hands it to CareInitialAdapter, while any other code
 * shows the server's msg. Both the success and error paths close the refresh header, so the list
 * can be pulled again.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.CareListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.CareInitialAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CareActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;

    private List<CareListData> dataList = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CareInitialAdapter mAdapter;

    /**
     * url and id come from the "url" and "user_id" extras and are not changed afterwards, so every
     * refresh repeats the same request.
     */
    private String url,id;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("user_id");

        setAdapter();
    }

    @Override
    public void initData() {
        getUserFans(url, id);
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // LRecyclerView shows this view while the adapter has no rows, which covers the first load
        // as well as a reply whose data list is empty.
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new CareInitialAdapter(this);
        // CareInitialAdapter holds the rows, and LRecyclerViewAdapter wraps it so LRecyclerView
        // can add its refresh header around them.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        lRecyclerView.refresh();
        // Pull-to-refresh reuses the url and id captured in initView instead of reading the Intent
        // again.
        lRecyclerView.setOnRefreshListener(() -> getUserFans(url, id));
    }

    /**
     * Posts the stored lng/lat plus a keywords string to the given url and fills the list the same
     * way getUserFans does.
     */
    public void getMyCare(String url, String keywords) {
        HashMap<String, String> map = new HashMap<>();
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("keywords", keywords);
        postData(url, map, new DialogCallback<ResponseBean<ArrayList<CareListData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CareListData>>> response) {
                // Closes the refresh header; a code other than 1 goes to onError, which closes it
                // too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // Clearing before addAll makes each reply replace the rows instead of
                    // appending to them, so refreshing twice never shows duplicates.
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
                lRecyclerView.refreshComplete(10);
            }
        });
    }

    /**
     * Posts the user id together with the current lng and lat held in BaseApplication, each turned
     * into text with String.valueOf.
     */
    private void getUserFans(String url,String id) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id",id);
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("lat",String.valueOf(BaseApplication.lat));
        postData(url, map, new DialogCallback<ResponseBean<ArrayList<CareListData>>>(this){
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CareListData>>> response) {
                lRecyclerView.refreshComplete(10);
                // Only code 1 counts as success; any other code leaves the current rows untouched
                // and shows the server's msg.
                if (response.body().code == 1){
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                }else{
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<CareListData>>> response) {
                // super.onError keeps DialogCallback's own error handling, and closing the header
                // afterwards keeps the refresh spinner from staying up after a failed request.
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }
}
