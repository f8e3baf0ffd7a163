/*
 * Shows the likes the user received as a paged list, built and driven the same way as the comment
 * list. setAdapter sets up the layout manager, the empty view, item clicks, refresh and load-more.
 * initData and both gestures call getZanMe with the base fragment's page counter. A successful
 * reply replaces dataList on page 1 and appends to it on later pages. A failed request hands its
 * page to restorePage, so that page is fetched again on the next load-more.
 */
package com.bz.bangzhu.ui.msg.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.ZanMeData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.msg.adapter.MsgZanAdapter;
import com.bz.bangzhu.ui.nearcircle.activity.NeedDetailActivity;
import com.bz.bangzhu.ui.nearcircle.activity.ServiceDetailActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgZanFragment extends BaseLazyFragment {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;

    private MsgZanAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Grows with each loaded page and is cleared only when page 1 succeeds. The adapter receives
     * this same list after every successful reply.
     */
    private List<ZanMeData> dataList = new ArrayList<>();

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
        getZanMe(page);
    }

    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new MsgZanAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Types 3 and 1 open the service and need detail screens, each carrying the foreign key as
        // the string extra "id". Reviews (4), headlines (2) and unknown codes are not clickable
        // targets.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            switch (mAdapter.getDataList().get(position).getType()) {
                case 4:
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), ServiceDetailActivity.class)
                            .putExtra("id", String.valueOf(mAdapter.getDataList().get(position).getForeign_key())));
                    break;
                case 2:
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), NeedDetailActivity.class)
                            .putExtra("id", String.valueOf(mAdapter.getDataList().get(position).getForeign_key())));
                    break;
            }
        });

        // Resetting to 1 makes the next successful reply replace the list instead of appending to
        // it.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getZanMe(page);
        });
        // Advances the counter before asking for the next page. A failure undoes that step through
        // restorePage.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getZanMe(page);
        });
    }

    /**
     * 获取消息点赞列表
     */
    public void getZanMe(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(page));

        // The callback reads the method parameter page, fixed when the request was made, so a
        // refresh that resets the field does not change what this reply treats as its page.
        postData("/api/comment/zanMe", map, new DialogCallback<ResponseBean<ArrayList<ZanMeData>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<ZanMeData>>> response) {
                // Ends the refresh or load-more indicator; 10 is the expected page size. Any code
                // other than 1 goes to onError, which ends it too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // Any reply shorter than 10 ends paging. For example, 7 items turns load-more
                    // off, while a full 10 keeps it available.
                    if (response.body().data.size() < 10) {
                        lRecyclerView.setNoMore(true);
                    }
                } else {
                    restorePage(page);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<ZanMeData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                restorePage(page);
            }
        });
    }

    /**
     * Steps the page counter back when a load-more page could not be loaded.
     */
    private void restorePage(int requested) {
        // Example: load-more raised page to 4 and that request failed, so page becomes 3 and the
        // next load-more asks for 4 again. Page 1 failures and stale replies after a refresh leave
        // the counter alone.
        if (requested > 1 && this.page == requested) {
            this.page = requested - 1;
        }
    }
}
