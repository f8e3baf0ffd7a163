/*
 * Shows a paged list of nearby users fetched from /api/index/nearby with type 4, using the city
 * and coordinates stored in BaseApplication. Pull-to-refresh resets page to 1 and load-more
 * advances it. Each successful reply either replaces or extends dataList, which is then handed to
 * the adapter. A failed load-more steps page back so the same page is requested again.
 */
package com.bz.bangzhu.msg.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.NearBy4Data;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.msg.adapter.NearByAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearByActivity extends BaseActivity {


    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    private NearByAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Accumulates every loaded page; the adapter is given this list after each successful reply.
     */
    private List<NearBy4Data> dataList=new ArrayList<>();
    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("附近帮主");
        setAdapter();
    }

    @Override
    public void initData() {
        getNearBy("4");
    }



    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new NearByAdapter(this);


        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
          // position indexes the adapter's list, and the user's im_account is passed to
          // UserDetailActivity as a string extra.
          startActivity(new Intent(NearByActivity.this,UserDetailActivity.class).putExtra("im_account",String.valueOf(mAdapter.getDataList().get(position).getIm_account())));

        });

        lRecyclerView.setOnRefreshListener(() -> {
            page=1;
            getNearBy("4");
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            getNearBy("4");
        });
    }



    /**
     * All callers here pass type 4. page is read when the request is built, so listeners must
     * change it before calling.
     */
    public void getNearBy(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        map.put("city",BaseApplication.cityCode);
        map.put("lat",String.valueOf(BaseApplication.lat));
        map.put("lng",String.valueOf(BaseApplication.lng));
        map.put("p",String.valueOf(page));
        map.put("recom","0");
        postData("/api/index/nearby",map,new DialogCallback<ResponseBean<ArrayList<NearBy4Data>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy4Data>>> response) {
                // 10 is the page size. A reply with fewer than 10 items marks the list as ended;
                // for example, 7 items on page 3 disables load-more.
                lRecyclerView.refreshComplete(10);
                if(response.body().code==1) {
                    // Page 1 replaces the list, and later pages are appended.
                    if(page==1){
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    if(response.body().data.size()<10){
                        lRecyclerView.setNoMore(true);
                    }
                }

            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy4Data>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // For example, if loading page 3 fails, page returns to 2 and the next load-more
                // asks for 3 again. Page 1 is never lowered.
                if(page>1){
                    page--;
                }
            }
        });
    }




}
