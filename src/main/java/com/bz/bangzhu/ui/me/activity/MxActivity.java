/*
 * Shows the user's balance history as a paged list with pull-to-refresh and an empty-state view.
 * The page counter inherited from BaseActivity drives the requests: refresh sets it to 1 and
 * load-more advances it, and each then calls getBill. On page 1 the response replaces the list; on
 * later pages it is appended. A failed request rolls the counter back, so the same page is asked
 * for again.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.BillListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.MxAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 余额明细
 */
public class MxActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private MxAdapter mxAdapter;
    private List<BillListData> dataList = new ArrayList<>();
    @BindView(R.id.emptyView)
    View mEptyView;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("余额明细");
        setAdapter();
    }

    @Override
    public void initData() {
        getBill(page);
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The empty view is shown in place of the list while the adapter holds no rows.
        lRecyclerView.setEmptyView(mEptyView);
        mxAdapter = new MxAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mxAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getBill(page);
        });

        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getBill(page);
        });
    }

    public void getBill(int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        // The server takes the page number as the p parameter, sent as text.
        map.put("p", String.valueOf(pageNum));
        postData("/api/user/bill", map, new DialogCallback<ResponseBean<ArrayList<BillListData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<BillListData>>> response) {
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // This checks the shared page field rather than pageNum, so only a first-page
                    // result clears earlier rows.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mxAdapter.setDataList(dataList);

                    // A page shorter than 10 rows is taken as the last one; for example, a page of
                    // 7 rows stops further load-more calls.
                    if (response.body().data.size() < 10) {
                        lRecyclerView.setNoMore(true);
                    }

                } else {
                    showMessage(response.body().msg);

                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<BillListData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // Example: loading page 3 fails, so page returns to 2 and the next load-more asks
                // for page 3 again. Page 1 is left as it is.
                if (pageNum > 1) page = pageNum - 1;
            }
        });
    }
}
