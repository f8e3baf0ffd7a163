/*
 * Shows the paged need list for a search keyword inside SearchResultActivity. Showing the tab or
 * pulling the list down makes getNearBy post page 1, using the location from BaseApplication and
 * the filter values in the activity's static fields. Load-more posts the next page and appends its
 * rows. Every reply also sets the activity's static type to "1", which points the activity's
 * filter actions at this fragment. Taking or cancelling an order on a row posts to the server and,
 * on code 1, reloads from page 1.
 */
package com.bz.bangzhu.ui.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.NearBy1Data;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.home.activity.SearchResultActivity;
import com.bz.bangzhu.ui.nearcircle.activity.NeedDetailActivity;
import com.bz.bangzhu.ui.nearcircle.adapter.NeedAdapter;
import com.bz.bangzhu.ui.nearcircle.adapter.NeedRemAdapter;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果：需求列表
 */
@SuppressLint("ValidFragment")
public class SearchNeedFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View          mEmptyView;

    NeedAdapter    mAdapter;
    private View   headView;
    private String type;
    private String keywords;//搜索词汇
    private RecyclerView     recyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private NeedRemAdapter       mHeadAdapter;
    /**
     * Rows accumulate here across pages; the list is cleared only when a page-1 reply arrives, and
     * the same list is handed to the adapter each time.
     */
    private List<NearBy1Data> dataList = new ArrayList<>();

    public SearchNeedFragment() {
    }

    /**
     * Type and keyword also go into the arguments Bundle, which the framework keeps when it
     * re-creates the fragment through the empty constructor; onCreate reads them back from there.
     */
    public SearchNeedFragment(String type, String keywords) {
        this.type = type;
        this.keywords = keywords;
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("keywords", keywords);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        keywords = getArguments().getString("keywords");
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
        // Each time the tab is shown the list restarts from page 1, so switching tabs drops any
        // pages loaded before.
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
        lRecyclerView.refresh();

        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getNearBy(type);
        });
        // Load-more raises page before the request, and onError lowers it again if the request
        // fails.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getNearBy(type);
        });
        // A row tap on the wrapping adapter opens the detail screen, passing the need id as a
        // string extra.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            startActivity(new Intent(getActivity(), NeedDetailActivity.class)
                    .putExtra("id", "" + mAdapter.getDataList().get(position).getId()));
        });

        // With is_order equal to 1 the tap posts offOrder after a confirm dialog; any other value
        // posts orderNeed at once with no dialog.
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

    public void setHeadView() {
        // The header is inflated with no parent and added above the main rows;
        // lRecyclerViewAdapter must already exist, so setAdapter has to run first.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_nearcircle_need, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        recyclerView = headView.findViewById(R.id.rv_nearcircle_head);
        setHeadAdapter();
    }

    public void setHeadAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHeadAdapter = new NeedRemAdapter(getActivity());
        recyclerView.setAdapter(mHeadAdapter);

        mHeadAdapter.setOnItemClickListener((view, position) -> {
            // Header item taps open the detail screen without an id extra.
            startActivity(new Intent(getActivity(), NeedDetailActivity.class));
        });
    }

    /**
     * The request combines the given type, this fragment's keyword, the current page and the
     * activity's static filters; those statics are null until a filter is set, and "recom" starts
     * as "0".
     */
    public void getNearBy(String type) {

        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("city", BaseApplication.cityCode);
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        //筛选参数===================================
        map.put("sex", SearchResultActivity.sex);
        map.put("min_age", SearchResultActivity.min_age);
        map.put("max_age", SearchResultActivity.max_age);
        map.put("hangye", SearchResultActivity.hangye);
        map.put("p", String.valueOf(page));
        map.put("recom", SearchResultActivity.recom);
        map.put("keywords", keywords);


        postData("/api/index/nearby", map, new DialogCallback<ResponseBean<ArrayList<NearBy1Data>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy1Data>>> response) {
                // This is written on every reply whatever its code, so the activity's filter
                // actions target this fragment after it has loaded.
                SearchResultActivity.type = "1";
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // A page-1 reply replaces the list, and later pages append to it.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);

                    // A page with fewer than 10 rows ends load-more. For example, 7 rows on page 2
                    // sets no-more, while exactly 10 rows leaves it open and the next load-more
                    // asks for page 3.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy1Data>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // Undoes the load-more increment so the next attempt asks for the same page again;
                // for example, a failed page 3 leaves page at 2, and page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    public void postOrderNeed(String id) {

        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        postData("/api/need/orderNeed", map, new DialogCallback<ResponseBean>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                Log.e("bangzhu", "msg =" + response.body().toString());
                if (response.body().code == 1) {
                    // On success the list reloads from page 1 so the row shows its new order
                    // state; the server message is shown whether or not the code is 1.
                    page = 1;
                    getNearBy(type);
                }
                showMessage(response.body().msg);
            }
        });
    }

    final void postOffOrder(String id) {

        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        postData("/api/need/offOrder", map, new DialogCallback<ResponseBean>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Reloading and showing the message work the same way as in postOrderNeed.
                if (response.body().code == 1) {
                    page = 1;
                    getNearBy(type);
                }
                showMessage(response.body().msg);
            }
        });
    }
}
