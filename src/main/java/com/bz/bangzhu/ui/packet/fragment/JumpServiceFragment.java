/*
 * Shows the current user's published services in a pull-to-refresh list and lets one of them be
 * picked as the target for JumpActivity. Each time the fragment becomes visible, and on each pull,
 * getMyIssue posts the request and, when the reply code is 1, replaces dataList and hands it to
 * the adapter. A tap clears every check flag, checks the tapped row and writes the choice into
 * JumpActivity's static fields.
 */
package com.bz.bangzhu.ui.packet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.ManageServiceData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.packet.activity.JumpActivity;
import com.bz.bangzhu.ui.packet.adapter.JumpServiceAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JumpServiceFragment extends BaseLazyFragment {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;

    /**
     * The single list shared by the server reply, the selection logic and the adapter.
     * doCheckClear and the click handler change it in place, and setDataList is given this same
     * instance each time.
     */
    private List<ManageServiceData> dataList = new ArrayList<>();

    private JumpServiceAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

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
     * The list is reloaded on every visibility gain, so coming back to this page always fetches it
     * again.
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            getMyIssue();
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new JumpServiceAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        // Example: tapping row 2 first unchecks every item, then sets only dataList[2] checked,
        // and setDataList redraws the list with that one row marked.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            doCheckClear();
            dataList.get(position).setCheck(true);
            mAdapter.setDataList(dataList);

            // These static fields are the only record of the choice. The service id is stored as
            // text in foreign_key, and nothing is returned from the handler itself.
            JumpActivity.type = "1";
            JumpActivity.type_name = "服务";
            JumpActivity.foreign_key = String.valueOf(mAdapter.getDataList().get(position).getId());
        });
        //刷新
        lRecyclerView.setOnRefreshListener(() -> {
            getMyIssue();
        });
    }

    private void doCheckClear() {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setCheck(false);
        }
        // The adapter is refilled with the unchecked items before the click handler checks the new
        // row.
        mAdapter.clear();
        mAdapter.addAll(dataList);
    }

    /**
     * 我的发布列表
     */
    public void getMyIssue() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "3");//3=服务
        postData("/api/user/myIssue", map, new DialogCallback<ResponseBean<ArrayList<ManageServiceData>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<ManageServiceData>>> response) {
                // Stops the refresh indicator. A failure reported by the server goes to onError,
                // which stops it too.
                lRecyclerView.refreshComplete(10);
                // Any other code leaves dataList and the adapter as they were, so a rejected
                // refresh keeps the rows already shown.
                if (response.body().code == 1) {//成功
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<ManageServiceData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }
}
