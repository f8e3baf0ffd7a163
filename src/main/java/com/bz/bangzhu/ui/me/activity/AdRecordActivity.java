/*
 * Shows the user's ad records in a list with pull-to-refresh and load-more, fetched one page at a
 * time from /api/ad/issueHistory. initView sets up the list and its listeners, then initData
 * requests the current page. A refresh sets the shared page counter to 1 before fetching, and
 * load-more increments it. A successful reply for page 1 replaces dataList, later pages are
 * appended to it, and the whole list goes to the adapter. When a page fails, the counter is rolled
 * back so the next load-more asks for that same page again.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.AdRecordData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.AdRecordAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdRecordActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    private AdRecordAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds every page received so far. After each successful reply the adapter is given this same
     * list.
     */
    private List<AdRecordData> dataList = new ArrayList<>();
    @Override
    public int setCotentLayout() {
        return R.layout.activity_adrecord;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的广告记录");
        setAdapter();
    }

    @Override
    public void initData() {
        // page is not declared here, so this is the counter inherited from BaseActivity, which the
        // listeners below also change.
        getIssueHistory(page);
    }
    /**
     * The refresh and load-more listeners both change the shared page field before fetching. The
     * reply handler reads the p that was sent, not that field.
     */
    private void setAdapter(){
        lRecyclerView.setLayoutManager(
                new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new AdRecordAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Item clicks are registered but do nothing.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
        });
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getIssueHistory(page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getIssueHistory(page);
        });
    }


    /**
     * 获取我的广告记录列表
     */
    public void getIssueHistory(int p) {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(p));
        postData("/api/ad/issueHistory", map, new DialogCallback<ResponseBean<ArrayList<AdRecordData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<AdRecordData>>> response) {
                // This stops the refresh or load indicator. A code other than 1 goes to onError,
                // which stops it too. The 10 matches the page size used below.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // Page 1 replaces the rows, so a refresh does not duplicate them, and later
                    // pages append. Example: pages 1 and 2 hold 20 rows, then a refresh reply of
                    // 10 rows leaves 10.
                    if (p == 1) dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // A short page marks the end of the data. For example, 7 rows on page 3 turns
                    // off load-more, while a full page of 10 leaves it on.
                    if (response.body().data.size() < 10)   lRecyclerView.setNoMore(true);
                } else {
                    rollBackPage(p);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<AdRecordData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                rollBackPage(p);
            }

        });
    }

    /**
     * Undoes the load-more increment after a failed request, so the next load-more retries that
     * page. Page 1 is never decremented. A reply for a page that is no longer current changes
     * nothing: for example, p=2 failing after a refresh has set page to 1.
     */
    private void rollBackPage(int p) {
        if (p > 1 && p == page) page--;
    }

}
