/*
 * Lists express news items of type "2" from the ad endpoint in a refreshable list. initData and
 * each refresh post the same request. A code-1 reply replaces the adapter's items, while another
 * code shows the server message. Tapping an item opens NewsDetailActivity with that item's id as a
 * string extra.
 */
package com.bz.bangzhu.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.AdShowData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.adapter.NewsAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    private NewsAdapter newsAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("今日快报");
        setAdapter();
    }

    @Override
    public void initData() {
        getAdList("2");
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        newsAdapter = new NewsAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(newsAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // The id goes as a String, which is what NewsDetailActivity reads with getStringExtra
            // and posts unchanged.
            startActivity(new Intent(this, NewsDetailActivity.class)
                    .putExtra("id", String.valueOf(newsAdapter.getDataList().get(position).getId())));
        });

        // Each refresh reloads the whole list; no paging parameter is sent.
        lRecyclerView.setOnRefreshListener(() -> getAdList("2"));

    }

    /**
     * 获取快报列表
     */
    public void getAdList(String type) {
        HashMap<String, String> map = new HashMap<>();
        // Both callers on this screen pass "2".
        map.put("type", type);
        postData("/api/ad_pub/adShow", map, new DialogCallback<ResponseBean<ArrayList<AdShowData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<AdShowData>>> response) {
                if (response.body().code == 1) {
                    // Stops the refresh indicator. clear then empties the old items, so
                    // setDataList shows only this reply's list.
                    lRecyclerView.refreshComplete(10);
                    newsAdapter.clear();
                    newsAdapter.setDataList(response.body().data);
                } else {
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<AdShowData>>> response) {
                super.onError(response);
                // Any code other than 1 and a failed request end up here, not in onSuccess.
                lRecyclerView.refreshComplete(10);
            }
        });
    }


}
