/*
 * Shows service search results in a pull-to-refresh list that loads ten rows per page. The type
 * and keywords go into the fragment arguments, and onCreate reads them back from there. Becoming
 * visible, pulling to refresh and loading more all call getNearBy, and they share the inherited
 * page counter. The request joins the location from BaseApplication with filters held in static
 * fields of SearchResultActivity. A reply for page 1 replaces the list and later pages append to
 * it; a failed load-more steps the counter back.
 */
package com.bz.bangzhu.ui.home.fragment;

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
import com.bz.bangzhu.bean.NearBy3Data;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.home.activity.SearchResultActivity;
import com.bz.bangzhu.ui.nearcircle.activity.ServiceDetailActivity;
import com.bz.bangzhu.ui.nearcircle.adapter.SerivceAdapter;
import com.bz.bangzhu.ui.order.OrderPlaceActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lint check is suppressed because of the two-argument constructor, which stays workable
 * because it also stores its values in the arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class SearchSerivceFragment extends BaseLazyFragment {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private SerivceAdapter mAdapter;
    private List<NearBy3Data> dataList = new ArrayList<>();
    private String type;
    private String keywords;

    /**
     * Leaves type and keywords null until onCreate copies them from the arguments.
     */
    public SearchSerivceFragment() {
    }

    public SearchSerivceFragment(String type, String keywords) {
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
        // Needs arguments to have been set before onCreate; this overwrites the fields the
        // constructor already set with the same values.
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
        // Each time the fragment becomes visible it requests page 1 again.
        if (isVisible) {
            page = 1;
            getNearBy(type);

        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new SerivceAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // The id is turned into a String with + "" before it goes into the extra.
            startActivity(new Intent(getActivity(), ServiceDetailActivity.class).putExtra("id", mAdapter.getDataList().get(position).getId() + ""));
        });
        lRecyclerView.setOnRefreshListener(() -> {
            // Resetting to 1 before the request makes onSuccess clear the list instead of
            // appending.
            page = 1;
            getNearBy(type);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // The counter moves before the request is sent, so onError must undo it if the request
            // fails.
            page++;
            getNearBy(type);
        });

        mAdapter.setOnItemClickListener((view, position) -> {
            // The image list must not be null. When it is empty, img is set to "" so the extra is
            // always present.
            if (mAdapter.getDataList().get(position).getImage().size() > 0) {
                img = mAdapter.getDataList().get(position).getImage().get(0);
            } else {
                img = "";
            }
            startActivity(new Intent(getActivity(), OrderPlaceActivity.class).putExtra("id", String.valueOf(mAdapter.getDataList().get(position).getId()))
                    .putExtra("nickname", mAdapter.getDataList().get(position).getNick_name())
                    .putExtra("tel", mAdapter.getDataList().get(position).getTel())
                    .putExtra("img", img)
                    .putExtra("title", mAdapter.getDataList().get(position).getTitle())
                    .putExtra("price", mAdapter.getDataList().get(position).getPrice())
                    .putExtra("pay_price", mAdapter.getDataList().get(position).getPay_price()));

        });
    }

    /**
     * Scratch value written just before each order screen is started; nothing else reads it.
     */
    private String img;

    /**
     * Builds the query from the current page and all filter values. Filters that are still null
     * are put into the map unchanged.
     */
    public void getNearBy(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("city", BaseApplication.cityCode);
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("sex", SearchResultActivity.sex);
        map.put("min_age", SearchResultActivity.min_age);
        map.put("max_age", SearchResultActivity.max_age);
        map.put("hangye", SearchResultActivity.hangye);
        map.put("p", String.valueOf(page));
        map.put("recom", SearchResultActivity.recom);
        map.put("keywords", keywords);
        postData("/api/index/nearby", map, new DialogCallback<ResponseBean<ArrayList<NearBy3Data>>>(getActivity()) {


            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy3Data>>> response) {
                // This is set on every response that reaches onSuccess.
                SearchResultActivity.type = "3";
                // Only code 1 touches the list here; a failure ends the refresh in onError.
                if (response.body().code == 1) {
                    // The 10 here is the same page size that the setNoMore check below relies on.
                    lRecyclerView.refreshComplete(10);
                    // dataList is the one list handed to the adapter, so page 1 has to clear it or
                    // old results would stay in front of the new ones.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // A short page marks the end. For example, 7 rows set noMore to true and stop
                    // load-more, while exactly 10 rows leave it open, so the next request may
                    // return nothing.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);

                }

            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy3Data>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // Example: page 3 fails, page goes back to 2, and the next load-more asks for page
                // 3 again. A failed page 1 is left at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
