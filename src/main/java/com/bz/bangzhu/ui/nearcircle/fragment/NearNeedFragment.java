/*
 * Shows a paged list of nearby needs for one type and lets the user take or drop an order on each
 * row. Every load goes through getNearBy, which reads the shared filter fields of
 * NearCircleFragment and the location in BaseApplication at call time, and uses the inherited page
 * counter. Becoming visible, pull-to-refresh and a successful order all reset that counter to 1,
 * while load-more raises it. Results collect in dataList, which is cleared only when a page-1
 * response succeeds and is then handed to the adapter.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.NearBy1Data;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.fragment.NearCircleFragment;
import com.bz.bangzhu.ui.nearcircle.activity.NeedDetailActivity;
import com.bz.bangzhu.ui.nearcircle.adapter.NeedAdapter;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 附近圈：附近需求，筛选条件取自NearCircleFragment
 */
@SuppressLint("ValidFragment")
public class NearNeedFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;

    private NeedAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Backing list for the adapter. It grows by one server page per load-more and is emptied only
     * when a page-1 response succeeds.
     */
    private List<NearBy1Data> dataList = new ArrayList<>();
    /**
     * Request filter sent as the type parameter. It is also kept in the arguments bundle so it
     * survives recreation.
     */
    private String type;

    public NearNeedFragment() {
    }

    /**
     * Stores type in the arguments too. After process death or a configuration change the system
     * rebuilds the fragment through the empty constructor, and only the bundle is restored.
     */
    public NearNeedFragment(String type) {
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
        return R.layout.layout_lrecyclerview;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setAdapter();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Each time the page becomes visible it reloads from page 1, so filter changes made in
        // NearCircleFragment take effect.
        if (isVisible) {
            page = 1;
            getNearBy(type);
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new NeedAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getNearBy(type);
        });
        // Load-more advances the page before the request. onError steps it back if that request
        // fails.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getNearBy(type);
        });
        // Tapping a row opens the detail screen with the row's id as a string. The adapter's own
        // listener below handles the order control inside the row.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> startActivity(new Intent(getActivity(), NeedDetailActivity.class)
                .putExtra("id", String.valueOf(mAdapter.getDataList().get(position).getId()))));
        //已接单的先确认再取消，未接单的直接接单
        mAdapter.setOnItemClickListener((view, position, is_order) -> {
            String id = String.valueOf(mAdapter.getDataList().get(position).getId());
            // Both branches post the same id and differ only in endpoint. Cancelling waits for the
            // dialog's confirm, and dismissing the dialog sends nothing.
            if (is_order == 1) {
                ShowUtils.showDialog(getActivity(), "提示", "确定取消接单吗？", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        postOrder("/api/need/offOrder", id);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            } else {
                postOrder("/api/need/orderNeed", id);
            }
        });
    }

    public void getNearBy(String type) {
        HashMap<String, String> map = new HashMap<>();
        // Every filter value is read from static fields at call time, so a later page uses
        // whatever filters are current, not those in force for page 1.
        map.put("token", getUserToken());
        map.put("type", type);
        map.put("city", BaseApplication.cityCode);
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("sex", NearCircleFragment.sex);
        map.put("min_age", NearCircleFragment.min_age);
        map.put("max_age", NearCircleFragment.max_age);
        map.put("hangye", NearCircleFragment.hangye);
        // p carries the page number that the listeners or onFragmentVisibleChange set just before
        // the call.
        map.put("p", String.valueOf(page));
        map.put("recom", "0");
        postDataNoLogin("/api/index/nearby", map, new DialogCallback<ResponseBean<ArrayList<NearBy1Data>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy1Data>>> response) {
                //筛选确定后重新加载需求页
                NearCircleFragment.type = "1";
                // Stops the refresh or load-more indicator whatever the response code.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    if (page == 1) {
                        // Only page 1 replaces the list; later pages append. For example, page 2
                        // adds its rows after the 10 from page 1.
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // Fewer than 10 rows marks the end, so a page of 7 turns load-more off. A full
                    // page of 10 leaves it on even if nothing follows.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);
                } else {
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy1Data>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // Undoes the increment from a failed load-more so the next attempt asks for the
                // same page again. For example, page 3 fails, page drops to 2, and the next scroll
                // requests 3. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    //接单 / 取消接单，成功后刷新列表
    private void postOrder(String url, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        postData(url, map, new DialogCallback<ResponseBean>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // On success the list reloads from page 1 to show the new order state. The server
                // message is shown whether or not the call succeeded.
                if (response.body().code == 1) {
                    page = 1;
                    getNearBy(type);
                }
                showMessage(response.body().msg);
            }
        });
    }
}
