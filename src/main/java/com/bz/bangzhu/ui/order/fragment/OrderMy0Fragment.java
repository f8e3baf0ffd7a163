/*
 * Shows a paged list of OrderMyData rows of one type, with no presenter involved. It loads them by
 * posting the type and page number to /api/service/mySell through the inherited postData with a
 * DialogCallback. Each show and each pull-to-refresh loads page 1, and load-more loads the next
 * page. The callback replaces or extends dataList and hands it to the adapter. A row click opens
 * ServiceDetailActivity with that row's id.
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

/**
 * Takes the type through a constructor, like the other order fragments, and also stores it in the
 * arguments so that onCreate can restore it after re-creation.
 */
@SuppressLint("ValidFragment")
public class OrderMy0Fragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    private OrderMyAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Collects rows across pages. It is cleared only by a successful page-1 response and is passed
     * to the adapter after each successful load.
     */
    private List<OrderMyData> dataList = new ArrayList<>();
    private String type;

    public OrderMy0Fragment() {
    }

    public OrderMy0Fragment(String type) {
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
    protected void onFragmentVisibleChange(boolean b) {
        super.onFragmentVisibleChange(b);
        // Needs no readiness check because getOrderList posts directly, so every show reloads page
        // 1.
        if (b) {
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

        lRecyclerViewAdapter.setOnItemClickListener((view, i) -> {
                    startActivity(new Intent(getActivity(), ServiceDetailActivity.class).putExtra("id", String.valueOf(mAdapter.getDataList().get(i).getId())));
                }
        );

        lRecyclerView.setOnRefreshListener(() -> {
            //下拉刷新
            page = 1;
            getOrderList(type, page);

        });

        lRecyclerView.setOnLoadMoreListener(() -> {
            //加载更多
            page = page + 1;
            getOrderList(type, page);

        });


    }


    /**
     * The callback captures p, so onError steps back from the page this request asked for. A
     * failed request for p = 3 sets page to 2.
     */
    public void getOrderList(String type, int p) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("p", String.valueOf(p));
        postData("/api/service/mySell", map, new DialogCallback<ResponseBean<ArrayList<OrderMyData>>>(getActivity()) {

            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<OrderMyData>>> response) {

                lRecyclerView.refreshComplete(10);
                // Rows are added only when code is 1. On page 1 the list is emptied first, so a
                // refresh replaces the rows instead of appending to them.
                if (response.body().code == 1) {
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);

                }

                // Runs for any code. A reply with fewer than 10 rows, for example 4 rows on page
                // 2, turns load-more off.
                lRecyclerView.setNoMore(response.body().data.size() < 10);


            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<OrderMyData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                if (p > 1) page = p - 1;
            }

        });
    }

}
