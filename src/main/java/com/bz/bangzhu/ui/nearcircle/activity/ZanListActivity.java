/*
 * Shows a paged list of the users who liked the item whose id arrives in the launching intent, and
 * opens a user's detail screen when a row is tapped. initView reads the id and builds the list
 * before initData sends the first request. Pull-to-refresh resets the inherited page counter to 1,
 * and load-more increments it. Both then call getZanUsers, whose callback replaces or extends
 * dataList depending on that counter.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.ZanListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.nearcircle.adapter.ZanListAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZanListActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    private ZanListAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds every page loaded so far; the adapter is handed this same list after each successful
     * response.
     */
    private List<ZanListData> dataList = new ArrayList<>();
    private String id;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("给我送财运的人");
        // Read before setAdapter and initData, so the first request and all later refresh and
        // load-more requests send the same id. A missing extra leaves it null.
        id = getIntent().getStringExtra("id");
        setAdapter();

    }

    @Override
    public void initData() {
        getZanUsers(id);
    }

    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new ZanListAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // Sends the tapped row's user_id to the detail screen as a string extra.
            startActivity(new Intent(this, BangZhuDetialActivity.class)
                    .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id())));

        });
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getZanUsers(id);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getZanUsers(id);
        });
    }

    private void getZanUsers(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("p", String.valueOf(page));
        // Posts the item id and the page number under "p", without requiring login.
        postDataNoLogin("/api/nearby_pub/zanUsers", map, new DialogCallback<ResponseBean<ArrayList<ZanListData>>>(this) {

            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<ZanListData>>> response) {
                // Stops the refresh or load indicator. Any code other than 1 goes to onError,
                // which stops it too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {

                    // Page 1 replaces the list. For example, after three pages have loaded, a
                    // refresh sets page to 1, so the old rows are cleared before the new ones are
                    // added.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // Pages hold 10 rows, matching refreshComplete(10). A page of, say, 7 rows
                    // means the server has nothing further, so load-more is switched off.
                    if (response.body().data.size()< 10) {
                        lRecyclerView.setNoMore(true);
                    }

                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<ZanListData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // Undoes the increment made by load-more, so the next attempt requests the same
                // page again; page 1 is left as it is.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
