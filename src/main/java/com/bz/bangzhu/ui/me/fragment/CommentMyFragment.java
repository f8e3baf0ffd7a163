/*
 * Lists comment rows from /api/comment/commentMy one page at a time in an LRecyclerView, and opens
 * a detail screen for a tapped row. Becoming visible, pull-to-refresh and load-more all set the
 * inherited page counter and call getCommentMy. Its callback adds the rows to dataList and gives
 * the whole list back to the adapter. Only a reply with code 1 changes the rows. Any other code,
 * like a request error, puts the counter back to the page before the failed one, so load-more
 * tries that page again.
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

public class CommentMyFragment extends BaseLazyFragment {


    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;

    private CommentAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds the rows of all pages loaded since the last page-1 load.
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
        // Each time the fragment becomes visible, this resets to page 1 and reloads it.
        if (isVisibleToUser){
            page = 1;
            getCommentMy(page);
        }
    }

    /**
     * Called once from initView to set up the layout, the empty view, the adapter wrapper, row
     * clicks and the two paging listeners.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new CommentAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // Type 1 opens NeedDetailActivity and type 3 opens ServiceDetailActivity, each with
            // the row id as the String extra "id"; 2 and other types open nothing.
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
            // Refresh restarts at page 1, so the reply replaces the list.
            page = 1;
            getCommentMy(page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // The counter moves up before the request; if that page fails, page is set back to
            // pageNum - 1.
            page++;
            getCommentMy(page);
        });
    }

    /**
     * pageNum stays fixed inside the callback, while page is the live counter, read when the reply
     * arrives.
     */
    public void getCommentMy(int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(pageNum));
        postData("/api/comment/commentMy", map,
                new DialogCallback<ResponseBean<ArrayList<MyCommentData>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ResponseBean<ArrayList<MyCommentData>>> response) {
                        // A code other than 1 goes to onError, which ends the refresh too.
                        lRecyclerView.refreshComplete(10);
                        // Any code other than 1 goes to onError, which leaves the list as it was.
                        if (response.body().code == 1){
                            // Page 1 (the first load or a refresh) replaces the rows; later pages
                            // are added after them.
                            if (page == 1){
                                dataList.clear();
                            }
                            dataList.addAll(response.body().data);
                            mAdapter.setDataList(dataList);
                            // A page shorter than 10 rows is taken as the last: 4 rows stop
                            // load-more, 10 rows leave it on.
                            lRecyclerView.setNoMore(response.body().data.size() < 10);
                        } else if (pageNum > 1) {
                            // A reply whose code is not 1 leaves the rows as they are. For a
                            // load-more it also resets the counter: pageNum 3 gives page 2, so the
                            // next load-more asks for 3 again.
                            page = pageNum - 1;
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<ArrayList<MyCommentData>>> response) {
                        super.onError(response);
                        lRecyclerView.refreshComplete(10);
                        // page is set from pageNum instead of being decremented, so the result is
                        // the same even if page changed after the request was sent; page 1 has no
                        // earlier page to go back to.
                        if (pageNum > 1) {
                            page = pageNum - 1;
                        }
                    }
                });
    }
}
