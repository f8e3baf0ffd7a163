/*
 * Lists the needs the user has joined, with pull-to-refresh, an empty-state view and a way to
 * cancel an accepted order. getMyJoin always asks for type 1 along with the position stored in
 * BaseApplication, and each response replaces the whole list, so there is no paging. Tapping a row
 * opens NeedDetailActivity for that need. The adapter's own callback reports whether a row is an
 * accepted order; only then does a confirmation dialog lead to postOffOrder, which removes the row
 * once the server accepts.
 */
package com.bz.bangzhu.ui.me.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.NearBy1Data;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.nearcircle.activity.NeedDetailActivity;
import com.bz.bangzhu.ui.nearcircle.adapter.NeedAdapter;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyJoinActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Adapter from the nearcircle package; the click handlers read its data list by position.
     */
    NeedAdapter mAdapter;
    private List<NearBy1Data> dataList = new ArrayList<>();
    @BindView(R.id.emptyView)
    View mEptyView;


    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我参与的");
        setAdapter();
    }

    @Override
    public void initData() {
        getMyJoin("1");
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new NeedAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        lRecyclerView.setOnRefreshListener(() -> {
            // page is reset here, but the request ignores it and always loads the full list.
            page = 1;
            getMyJoin("1");
        });

        lRecyclerViewAdapter.setOnItemClickListener((view, position) ->
                startActivity(new Intent(this, NeedDetailActivity.class)
                        .putExtra("id", "" + mAdapter.getDataList().get(position).getId())));
        mAdapter.setOnItemClickListener((view, position, is_order) -> {
            // Only rows flagged with is_order 1 can be cancelled; any other value does nothing.
            if (is_order == 1) {
                ShowUtils.showDialog(this, "提示", "确定取消接单吗？", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        // The position captured when the dialog opened is passed on, so the same
                        // row can be removed after success.
                        postOffOrder(String.valueOf(mAdapter.getDataList().get(position).getId()), position);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }

        });
    }

    private void getMyJoin(String type) {

        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // Coordinates are sent as text from the static fields in BaseApplication, using whatever
        // they hold when the request starts.
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));

        postData("/api/need/myJoin", map, new DialogCallback<ResponseBean<ArrayList<NearBy1Data>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy1Data>>> response) {
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy1Data>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }

    /*取消接单*/
    final void postOffOrder(String id, final int postion) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        postData("/api/need/offOrder", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // The row is removed only on code 1; the server's message is shown in both cases.
                if (response.body().code == 1) {
                    mAdapter.remove(postion);
                }
                showMessage(response.body().msg);
            }
        });
    }
}
