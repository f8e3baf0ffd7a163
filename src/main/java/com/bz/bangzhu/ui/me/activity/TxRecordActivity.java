/*
 * Shows the user's withdrawal history as a paged list with pull to refresh and load more. Both
 * listeners set the inherited page counter and then call getWithdrawList. Its success handler
 * replaces the list on page 1 and appends to it on later pages, and a page with fewer than 10 rows
 * turns off load more. A failed load rolls the counter back, so the next load more asks for the
 * same page again.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.WithdrawListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.TxRecordAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提现记录
 */
public class TxRecordActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    /**
     * Shown by LRecyclerView in place of the list when it has no rows.
     */
    @BindView(R.id.emptyView)
    View mEptyView;
    private TxRecordAdapter txAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private List<WithdrawListData> dataList = new ArrayList<>();

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("提现记录");
        setAdapter();
    }

    @Override
    public void initData() {
        getWithdrawList(page);
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        txAdapter = new TxRecordAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(txAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getWithdrawList(page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getWithdrawList(page);
        });
    }

    public void getWithdrawList(int p) {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(p));
        postData("/api/user/withdrawList", map, new DialogCallback<ResponseBean<ArrayList<WithdrawListData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<WithdrawListData>>> response) {
                // 10 is the page size, the same value the short-page check below uses.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // Reads the field page, not p; the two match because each listener sets page
                    // before calling.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    txAdapter.setDataList(dataList);
                    // Example: a page of 7 rows means there are no further pages, so load more
                    // stops.
                    if (response.body().data.size() < 10) {
                        lRecyclerView.setNoMore(true);
                    }
                } else {
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<WithdrawListData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // Example: if loading page 3 fails, page goes back to 2 and the next load more
                // asks for page 3 again; a failed page 1 leaves page at 1.
                if (p > 1) page = p - 1;
            }
        });
    }

}
