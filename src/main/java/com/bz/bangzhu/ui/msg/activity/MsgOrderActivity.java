/*
 * Lists bill reminders loaded page by page from "/api/red/redInformation", and opens
 * HbMyDetailActivity for a tapped row. Refresh sets the shared page field to 1 and load-more
 * raises it by one. The error callback lowers it again only if no newer request has moved it
 * since.
 */
package com.bz.bangzhu.ui.msg.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.RedInformationData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.activity.HbMyDetailActivity;
import com.bz.bangzhu.ui.msg.adapter.RedInfomationAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgOrderActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;

    /**
     * Rows gathered across pages. It is cleared when page 1 arrives and handed to the adapter
     * after each reply.
     */
    private List<RedInformationData> dataList = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private RedInfomationAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("账单提醒");
        setAdapter();
    }

    @Override
    public void initData() {
        getRedInfomation(page);
    }

    private void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new RedInfomationAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Reads the tapped row from the adapter's own list. It passes id and num as strings and
        // type as "jump_type", with "geted" fixed at 1 and "img" and "name" empty.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> startActivity(new Intent(MsgOrderActivity.this, HbMyDetailActivity.class).putExtra("id", String.valueOf(mAdapter.getDataList().get(position).getId())).putExtra("geted", 1).putExtra("img", "").putExtra("name", "").putExtra("price", String.valueOf(mAdapter.getDataList().get(position).getNum())).putExtra("jump_type", mAdapter.getDataList().get(position).getType())));
        lRecyclerView.setOnRefreshListener(() -> {
            // Page 1 makes getRedInfomation replace dataList rather than append to it.
            page = 1;
            getRedInfomation(page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // Raised before the request; onError lowers it again if this page fails.
            page++;
            getRedInfomation(page);

        });
    }

    /**
     * Posts the page as "p". The parameter shadows the page field, so the callbacks know which
     * page this reply belongs to.
     */
    public void getRedInfomation(int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("p", String.valueOf(page));
        postData("/api/red/redInformation", map, new DialogCallback<ResponseBean<ArrayList<RedInformationData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<RedInformationData>>> response) {
                // Stops the indicator. Any code other than 1 goes to onError, which stops it too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {

                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // A page with fewer than 10 rows is taken as the last one. For example, 4 rows
                    // stops load-more.
                    if (response.body().data.size() < 10) {
                        lRecyclerView.setNoMore(true);
                    }
                }
            }

            // Any code but 1, or no answer, ends here: a failed load-more gives its page back.
            @Override
            public void onError(Response<ResponseBean<ArrayList<RedInformationData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // Lowers the field only while it still holds the failed page. If a refresh has
                // reset it to 1 before page 3 fails, it stays at 1, so the failure does not undo
                // the newer request.
                if (page > 1 && MsgOrderActivity.this.page == page) {
                    MsgOrderActivity.this.page = page - 1;
                }
            }
        });
    }
}
