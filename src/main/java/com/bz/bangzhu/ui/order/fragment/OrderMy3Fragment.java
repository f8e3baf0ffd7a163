/*
 * Shows one tab of the user's orders as a paged list from /api/service/mySell, filtered by type.
 * Becoming visible and pull-to-refresh reload page 1, and load-more asks for the next page. All
 * three go through getOrderList and share the page counter inherited from BaseLazyFragment.
 * Replies fill dataList for OrderMyAdapter, and tapping a row opens ServiceDetailActivity.
 */
package com.bz.bangzhu.ui.order.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.OrderMyData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.nearcircle.activity.ServiceDetailActivity;
import com.bz.bangzhu.ui.order.OrderMyAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class OrderMy3Fragment extends BaseLazyFragment {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    private OrderMyAdapter mAdapter;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds all pages loaded so far; it is cleared only when a reply for page 1 succeeds.
     */
    private List<OrderMyData> dataList = new ArrayList<>();

    private String type;

    public OrderMy3Fragment() {
    }

    /**
     * Stores type in the arguments bundle as well as the field, because onCreate reads it back
     * from there.
     */
    public OrderMy3Fragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to have been set, as the one-argument constructor does; with none,
        // getArguments() returns null.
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
        // Reloads from the first page each time the tab becomes visible.
        if (isVisible) {
            page = 1;
            getOrderList(type, page);
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new OrderMyAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // The clicked position indexes the adapter's current list, and the item's id goes out
            // as a String extra named id.
            startActivity(new Intent(getActivity(), ServiceDetailActivity.class).putExtra("id", String.valueOf(mAdapter.getDataList().get(position).getId())));
        });
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getOrderList(type, page);
        });

        lRecyclerView.setOnLoadMoreListener(() -> {
            // The counter moves ahead before the request and onError undoes it: if page 2 fails,
            // page returns to 1 and the next load-more asks for 2 again.
            page++;
            getOrderList(type, page);
        });

    }

    /**
     * onError uses the captured p, while onSuccess reads the field page as it is when the reply
     * comes back.
     */
    public void getOrderList(String type, int p) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("p", String.valueOf(p));
        postData("/api/service/mySell", map, new DialogCallback<ResponseBean<ArrayList<OrderMyData>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<OrderMyData>>> response) {
                // Ends the spinner; a code other than 1 goes to onError, which ends it too. 10 is
                // the page size.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // Clearing on page 1 makes a refresh or re-entry replace the list instead of
                    // appending.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // Here this runs only after a code-1 reply, so other codes leave the no-more
                    // state unchanged. A reply of 7 items stops load-more, while exactly 10 keeps
                    // it on.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<OrderMyData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // The counter never falls below 1, so a failed first page leaves it at 1.
                if (p > 1) page = p - 1;
            }
        });
    }
}
