/*
 * Shows one user's entries of a given type as a paged, pull-to-refresh list and reloads the first
 * page each time the fragment resumes. The constructor stores user_id and type in the arguments
 * bundle, and onCreate reads them back from it. setAdapter wires refresh, which resets the
 * inherited page counter to 1, and load-more, which increments it. Both then call getUserIssue,
 * whose callback replaces the list on page 1, appends on later pages, and steps page back when a
 * later page fails.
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
import com.bz.bangzhu.bean.EvaData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.nearcircle.adapter.EvaluateAdater;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lint flags the two-argument constructor; the values are also put into the arguments bundle so
 * that onCreate can read them.
 */
@SuppressLint("ValidFragment")
public class EvaluateFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private EvaluateAdater mAdapter;
    private List<EvaData> dataList = new ArrayList<>();
    private String user_id;
    private String type;

    /**
     * Adds no arguments, so onCreate's getArguments calls need arguments supplied some other way.
     */
    public EvaluateFragment() {
    }

    public EvaluateFragment(String user_id, String type) {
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
        // Reads from the bundle rather than relying on the constructor's field writes.
        user_id = getArguments().getString("user_id");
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, not in initData, starting again from the first page.
        page = 1;
        getUserIssue(user_id, type);
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new EvaluateAdater(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // position indexes the adapter's current data list, and the entry's numeric user_id is
        // passed as a string extra.
        mAdapter.setOnItemClickListener((view, position) ->
                startActivity(new Intent(getActivity(), BangZhuDetialActivity.class)
                        .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id()))));

        // Setting page to 1 makes onSuccess clear dataList before adding the results, so the list
        // is replaced rather than extended.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getUserIssue(user_id, type);
        });
        // The page is incremented before the request; onSuccess or onError undoes this if the load
        // fails.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getUserIssue(user_id, type);
        });
    }

    /*
     * Loads one page of the user's entries of the given type
     * */
    public void getUserIssue(String user_id, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type", type);
        // Location comes from static fields on the application class at the moment of the request.
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("p", String.valueOf(page));
        postData("/api/index/userIssue"
                , map
                , new DialogCallback<ResponseBean<ArrayList<EvaData>>>(getActivity()) {

                    @Override
                    public void onSuccess(Response<ResponseBean<ArrayList<EvaData>>> response) {
                        // Stops the refresh or load-more indicator; a failure stops it in
                        // onError.
                        lRecyclerView.refreshComplete(10);
                        // Only code 1 is taken as success; any other code on page 3 sets page back
                        // to 2, so the next load-more asks for page 3 again.
                        if (response.body().code == 1) {
                            if (page == 1) dataList.clear();
                            dataList.addAll(response.body().data);
                            mAdapter.setDataList(dataList);
                            // A full page is taken to be 10 items; a reply of 7 sets no-more,
                            // which stops further load-more calls.
                            lRecyclerView.setNoMore(response.body().data.size() < 10);
                        } else if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<ArrayList<EvaData>>> response) {
                        super.onError(response);
                        // Runs after the superclass handler, and page 1 is never decremented, so
                        // the counter stays at 1 or above.
                        lRecyclerView.refreshComplete(10);
                        if (page > 1) page--;
                    }
                }
        );
    }
}
