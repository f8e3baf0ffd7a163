/*
 * Shows the user's received comments as a paged list. setAdapter wires the layout manager, the
 * empty view, item clicks, pull-to-refresh and load-more. initData and both gestures call
 * getCommentMe with the page counter inherited from the base fragment. A successful reply either
 * replaces dataList (page 1) or appends to it. A failed page steps the counter back through
 * restorePage, so the next load-more asks for that page again.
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
import com.bz.bangzhu.bean.CommentMeData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.msg.adapter.MsgCommentAdapter;
import com.bz.bangzhu.ui.nearcircle.activity.NeedDetailActivity;
import com.bz.bangzhu.ui.nearcircle.activity.ServiceDetailActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgCommentFragment extends BaseLazyFragment {
    private MsgCommentAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds every page loaded so far. The same list object is handed to the adapter after each
     * successful reply.
     */
    private List<CommentMeData> dataList = new ArrayList<>();
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;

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
        getCommentMe(page);
    }

    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new MsgCommentAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Type 3 opens the service detail and type 1 opens the need detail, each passing the
        // entry's foreign key as the string extra "id". Headlines (2) and any other code do
        // nothing on click.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            switch (mAdapter.getDataList().get(position).getType()) {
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

        // Refresh restarts from page 1, so the next successful reply clears dataList before adding
        // to it.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getCommentMe(page);
        });
        // The counter is raised before the request is sent. If that page fails, restorePage lowers
        // it again.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getCommentMe(page);
        });
    }

    /**
     * 获取消息评论列表
     */
    private void getCommentMe(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(page));

        // Inside the callback, page is the method parameter captured at call time, not the field.
        // Each reply therefore knows which page it requested, even if the field has since changed.
        postData("/api/comment/commentMe", map, new DialogCallback<ResponseBean<ArrayList<CommentMeData>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CommentMeData>>> response) {
                // Stops the refresh or load-more indicator; 10 is the page size. A non-success
                // reply goes to onError, which stops it too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // A short page marks the end. For example, a reply of 4 items switches
                    // load-more off, while exactly 10 leaves it on.
                    if (response.body().data.size() < 10) {
                        lRecyclerView.setNoMore(true);
                    }
                } else {
                    restorePage(page);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<CommentMeData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                restorePage(page);
            }
        });
    }

    /**
     * Rolls back only a later page that the counter still points at. If load-more moved page to 3
     * and the request fails, page returns to 2. If a refresh has meanwhile reset page to 1, or the
     * failed request was page 1, nothing changes.
     */
    private void restorePage(int requested) {
        if (requested > 1 && page == requested) {
            page = requested - 1;
        }
    }
}
