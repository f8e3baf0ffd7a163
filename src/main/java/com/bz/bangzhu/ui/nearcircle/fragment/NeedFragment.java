/*
 * Shows a paged, pull-to-refresh list of NearBy1Data rows from the userIssue endpoint, filtered by
 * the user_id and type given at construction. Each row can be opened in a detail screen, or can
 * have an order taken or dropped. setAdapter builds the view once, from initView. Becoming
 * visible, refresh, load-more and the two order calls then all load through getUserIssue. They
 * share the page field: each caller sets or moves page first, and getUserIssue reads it into the
 * request and uses it to decide whether to replace or append rows.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseLazyFragment;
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

/**
 * The lint suppression is needed because the class declares a constructor with arguments besides
 * the empty one.
 */
@SuppressLint("ValidFragment")
public class NeedFragment extends BaseLazyFragment {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    /**
     * Holds the rows on screen; both click handlers read the row id back from its data list by
     * position.
     */
    NeedAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Rows gathered across pages: cleared when page 1 arrives, appended to for later pages, and
     * handed to the adapter after each successful load.
     */
    private List<NearBy1Data> dataList = new ArrayList<>();
    private String user_id;
    private String type;

    public NeedFragment() {
    }

    /**
     * user_id and type are sent unchanged with every list request. They are also kept in the
     * arguments, which onCreate reads back when the system re-creates the fragment.
     */
    public NeedFragment(String user_id, String type) {
        this.user_id = user_id;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read from the arguments bundle, so that bundle must be present; the
        // empty constructor does not set one.
        user_id = getArguments().getString("user_id");
        type = getArguments().getString("type");
    }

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
        // A request goes out each time the fragment becomes visible, starting again from page 1.
        if (isVisible) {
            page = 1;
            getUserIssue(user_id, type);
        }
    }

    /**
     * Wires the list once: a linear layout, an empty view shown when there are no rows, the
     * wrapping adapter, the refresh and load-more listeners, and two click handlers.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new NeedAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerView.setOnRefreshListener(() -> {
            // Refresh restarts at page 1, so the reply replaces the rows instead of being added to
            // them.
            page = 1;
            getUserIssue(user_id, type);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // page moves ahead before the request; if the request fails, onError moves it back.
            page++;
            getUserIssue(user_id, type);
        });

        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
                    // The tapped row's id is sent to the detail screen as a string under the key
                    // "id".
                    startActivity(new Intent(getActivity(), NeedDetailActivity.class).putExtra("id", mAdapter.getDataList().get(position).getId() + ""));
                }
        );

        // is_order 1 asks for confirmation before dropping the order; any other value places the
        // order at once, with no dialog.
        mAdapter.setOnItemClickListener((view, position, is_order) -> {
            if (is_order == 1) {
                ShowUtils.showDialog(getActivity(), "提示", "确定取消接单吗？", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        postOffOrder(String.valueOf(mAdapter.getDataList().get(position).getId()));
                    }

                    @Override
                    public void cancel() {

                    }
                });

            } else {
                postOrderNeed(String.valueOf(mAdapter.getDataList().get(position).getId()));
            }
        });

    }

    /**
     * Posts the filters, the location and the current page as "p". page is read at call time, so
     * each caller sets it before calling.
     */
    public void getUserIssue(String user_id, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type", type);
        // lat and lng are read from BaseApplication again on every request, so a reload uses the
        // latest stored location.
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("p", String.valueOf(page));
        postData("/api/index/userIssue", map, new DialogCallback<ResponseBean<ArrayList<NearBy1Data>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy1Data>>> response) {
                if (response.body().code == 1) {
                    // Passing 10, the page size, closes the refresh or load-more indicator.
                    lRecyclerView.refreshComplete(10);
                    // Page 1 replaces the list and any later page is appended: page 2 with 10 rows
                    // grows a 10-row list to 20.
                    if (page == 1)
                        dataList.clear();

                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);

                    // A short page ends loading. If page 3 returns 4 rows, load-more stops.
                    // Exactly 10 rows keeps it on, even if the next page turns out to be empty.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);
                } else {
                    // On a code other than 1, the rows and page are left as they were and the
                    // server message is shown.
                    lRecyclerView.refreshComplete(10);
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy1Data>>> response) {
                super.onError(response);
                // A code other than 1 arrives here, not in onSuccess.
                lRecyclerView.refreshComplete(10);
                // Stepping back lets the next load-more ask for the same page again: a failed page
                // 3 puts page back to 2, and the next scroll asks for 3. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Places an order on the need with this id; the row button calls it when is_order is anything
     * but 1.
     */
    public void postOrderNeed(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        postData("/api/need/orderNeed", map, new DialogCallback<ResponseBean>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                Log.e("bangzhu", "msg =" + response.body().toString());

                // When code is 1 the list is requested again from page 1 so rows show the new order
                // state. The server message is shown whatever the code is.
                if (response.body().code == 1) {
                    page = 1;
                    getUserIssue(user_id, type);

                }
                showMessage(response.body().msg);
            }
        });
    }

    /**
     * Drops the order on the need with this id. It runs only after the user confirms the dialog,
     * and it handles the reply the same way postOrderNeed does.
     */
    final void postOffOrder(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        postData("/api/need/offOrder", map, new DialogCallback<ResponseBean>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    page = 1;
                    getUserIssue(user_id, type);
                }
                showMessage(response.body().msg);
            }
        });
    }


}
