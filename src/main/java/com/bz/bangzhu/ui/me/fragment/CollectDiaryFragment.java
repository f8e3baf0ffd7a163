package com.bz.bangzhu.ui.me.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.CollectListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.CollectListAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ValidFragment is suppressed because url and type come in through the constructor. They are also
 * kept in the arguments, so the fragment the system re-creates reads them back in onCreate.
 */
@SuppressLint("ValidFragment")
public class CollectDiaryFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;

    @BindView(R.id.emptyView)
    View mEptyView;


    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CollectListAdapter mAdapter;

    private List<CollectListData> dataList = new ArrayList<>();

    private int type;
    private String url;


    public CollectDiaryFragment() {
    }

    public CollectDiaryFragment(String url, int type) {
        this.url = url;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        type = getArguments().getInt("type");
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

    /**
     * Page 1 is fetched again every time the fragment becomes visible. page is a field of the
     * base class.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            page = 1;
            getCollectList(type, page);
        }
    }

    /**
     * 设置adapter
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new CollectListAdapter(getActivity());

        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);

        //set adapter
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        // Pull-to-refresh goes back to page 1, so the success path clears the list before adding.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getCollectList(type,page);
        });
        // Load-more moves the page forward before the request, and a failed request moves it back.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getCollectList(type,page);
        });


    }

    /**
     * 获取收藏列表
     */
    public void getCollectList(int type, int p) {
        // Request body: the collect type and the page number p.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(type));
        map.put("p", String.valueOf(p));

        postData(url, map, new DialogCallback<ResponseBean<ArrayList<CollectListData>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CollectListData>>> response) {

                // 10 is the page size. A code other than 1 goes to onError, which stops the
                // spinner too.
                lRecyclerView.refreshComplete(10);

                if (response.body().code == 1) {

                    // Page 1 replaces the list and later pages append. The check reads the field
                    // page, not the parameter p.
                    if (page == 1) dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);

                    // A page shorter than 10 marks the end. For example, 7 items on page 3 stop
                    // any further load-more.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);
                } else if (p > 1) {
                    page--;
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<CollectListData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                if (p > 1) page--;
            }
        });
    }


}
