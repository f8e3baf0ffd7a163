/*
 * Lists the user's own needs as jump targets with single choice. When the tab becomes visible, or
 * on pull to refresh, it posts to the myIssue endpoint and replaces dataList with the result. A
 * row tap clears every check flag, checks the tapped item and rebinds. It then writes type 2, the
 * name and the item id into JumpActivity's static pick. The adapter shows dataList, so a click
 * position indexes both.
 */
package com.bz.bangzhu.ui.packet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.ManageNeedData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.packet.activity.JumpActivity;
import com.bz.bangzhu.ui.packet.adapter.JumpNeedAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JumpNeedFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private JumpNeedAdapter mAdapter;
    /**
     * Holds the loaded items and their check flags; each rebind hands this same list back to the
     * adapter.
     */
    private List<ManageNeedData> dataList = new ArrayList<>();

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
    protected void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        if (visible) {//当界面可见时才去加载数据
            getMyIssue();
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new JumpNeedAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        //实现单点选中效果
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // Clearing first keeps at most one item checked: tapping row 2 after row 0 unchecks
            // row 0 and checks row 2.
            doCheckClear();
            dataList.get(position).setCheck(true);
            mAdapter.setDataList(dataList);

            JumpActivity.type = "2";
            JumpActivity.type_name = "需求";
            // After setDataList the adapter shows dataList, so this reads the id of the tapped
            // item.
            JumpActivity.foreign_key = String.valueOf(mAdapter.getDataList().get(position).getId());


        });

        // Pull to refresh reloads the list in the same way as the tab becoming visible.
        lRecyclerView.setOnRefreshListener(this::getMyIssue);
    }

    /**
     * Resets every item's flag and refills the adapter with the same list.
     */
    private void doCheckClear() {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setCheck(false);
        }
        mAdapter.clear();
        mAdapter.addAll(dataList);
    }

    public void getMyIssue() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");

        postData("/api/user/myIssue", map, new DialogCallback<ResponseBean<ArrayList<ManageNeedData>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<ManageNeedData>>> response) {
                // Stops the refresh spinner. A failure code from the server goes to onError,
                // which stops it too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // Replaces the list rather than appending, so repeated loads do not duplicate
                    // rows; a failure code keeps the old list.
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<ManageNeedData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }
}
