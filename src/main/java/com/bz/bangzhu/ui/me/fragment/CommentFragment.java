/*
 * Loads comment rows from /api/comment/myComment one page at a time into an LRecyclerView, and
 * opens a detail screen when a row is tapped. initView builds the list and its listeners once.
 * Becoming visible, pull-to-refresh and load-more all set the inherited page counter and call
 * getMyComment. Each reply is added to dataList, which is emptied first when the counter is 1, and
 * the whole list is then given back to the adapter. A page of fewer than 10 rows turns load-more
 * off, and a failed load-more moves the counter back so the same page is asked for again.
 */
package com.bz.bangzhu.ui.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.MyCommentData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.CommentAdapter;
import com.bz.bangzhu.ui.nearcircle.activity.NeedDetailActivity;
import com.bz.bangzhu.ui.nearcircle.activity.ServiceDetailActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentFragment extends BaseLazyFragment {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;

    private CommentAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds the rows of every page loaded since the last page-1 load; the adapter gets this list
     * after each reply.
     */
    private List<MyCommentData> dataList = new ArrayList<>();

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
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        // Each time the fragment becomes visible, this resets page to 1 and requests it, so a tab
        // the user returns to reloads from the first page.
        if (isVisibleToUser){
            page = 1;
            getMyComment(page);
        }
    }

    /**
     * Called once from initView. It sets the layout manager and the empty view, wraps the adapter
     * in LRecyclerViewAdapter (the click listener goes on this wrapper), and adds the refresh and
     * load-more listeners that drive page.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new CommentAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // The row's type picks the screen: 1 opens NeedDetailActivity and 3 opens
            // ServiceDetailActivity, each with the row id sent as the String extra "id"; 2 and any
            // other value open nothing.
            switch (mAdapter.getDataList().get(position).getType()){
                case 1:
                    startActivity(new Intent(getActivity(), NeedDetailActivity.class)
                            .putExtra("id",String.valueOf(mAdapter.getDataList().get(position).getId())));
                    break;
                case 2:
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), ServiceDetailActivity.class)
                            .putExtra("id",String.valueOf(mAdapter.getDataList().get(position).getId())));
                    break;
            }
        });
        lRecyclerView.setOnRefreshListener(() -> {
            // Refresh goes back to page 1, so onSuccess empties the old rows before adding the new
            // ones.
            page = 1;
            getMyComment(page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // The counter moves up before the request is sent; onError takes it back if the page
            // fails, so 2 goes to 3, and a failure returns it to 2.
            page++;
            getMyComment(page);
        });
    }

    /**
     * Sends the page number as "p". The callback keeps pageNum fixed for this request, but it
     * reads page, the live counter, when the reply arrives.
     */
    public void getMyComment(int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(pageNum));
        postData("/api/comment/myComment", map,
                new DialogCallback<ResponseBean<ArrayList<MyCommentData>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ResponseBean<ArrayList<MyCommentData>>> response) {
                        // Ends the refreshing or loading state; 10 is the same page size that
                        // setNoMore tests below.
                        lRecyclerView.refreshComplete(10);
                        // Only a counter of 1 empties the list, so a refresh or first load
                        // replaces the rows and later pages are added after them.
                        if (page == 1){
                            dataList.clear();
                        }
                        dataList.addAll(response.body().data);
                        mAdapter.setDataList(dataList);
                        // A page shorter than 10 rows is taken as the last one: 7 rows turn
                        // load-more off, while exactly 10 leave it on, so one more request,
                        // possibly empty, can follow.
                        lRecyclerView.setNoMore(response.body().data.size() < 10);
                    }

                    @Override
                    public void onError(Response<ResponseBean<ArrayList<MyCommentData>>> response) {
                        super.onError(response);
                        lRecyclerView.refreshComplete(10);
                        // Only a failed load-more whose page is still current is undone: page 3
                        // failing while page == 3 sets page to 2, so the next load-more asks for 3
                        // again. Page 1 has nothing to undo, and if a refresh has already reset
                        // the counter it stays as it is.
                        if (pageNum > 1 && page == pageNum) {
                            page--;
                        }
                    }
                });
    }
}
