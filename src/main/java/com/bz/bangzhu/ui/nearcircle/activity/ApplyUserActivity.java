/*
 * Shows the people who applied to one posted item and lets the user open a detail screen for each.
 * The flow runs in three steps: `initView` reads the item id and wires the list, `initData` makes
 * the first request, and pull-to-refresh repeats the same request. `getApplyUser` posts the id,
 * and on a success code it replaces `dataList`, which is the list handed to the adapter.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.ApplyUserData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.nearcircle.adapter.ApplyUserAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyUserActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    private ApplyUserAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Taken from the intent extra "id" in `initView` and sent as the "id" parameter of every
     * applicant request, including refreshes.
     */
    private String id = "";
    private List<ApplyUserData> dataList = new ArrayList<>();

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("接单人");
        id = getIntent().getStringExtra("id");
        setAdapter();
    }

    @Override
    public void initData() {
        getApplyUser(id);
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new ApplyUserAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        // Refresh reuses the stored id, so every pull refetches the same item's applicants.
        lRecyclerView.setOnRefreshListener(() -> getApplyUser(id));
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // The click position indexes the adapter's current data directly, and the numeric
            // `user_id` is passed on as a string extra.
            startActivity(new Intent(this, BangZhuDetialActivity.class).putExtra("user_id",
                    String.valueOf(mAdapter.getDataList().get(position).getUser_id())));
        });
    }

    //获取接单人列表
    public void getApplyUser(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        postDataNoLogin("/api/need_pub/applyUser", map, new DialogCallback<ResponseBean<ArrayList<ApplyUserData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<ApplyUserData>>> response) {
                // Called on success and on error alike, so the refresh header is finished whatever
                // the server returns.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // The list is cleared before adding, so a refresh replaces entries rather than
                    // appending duplicates; on any code other than 1 the old list stays and the
                    // server's msg is shown.
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                } else
                    showMessage(response.body().msg);

            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<ApplyUserData>>> response) {
                // Keeps `DialogCallback`'s own error handling before ending the refresh.
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }
}
