/*
 * Lists the user's ad slots in a list that can be pulled to refresh, with a toolbar button that
 * opens the ad records. initView builds the presenter and the list, and initData and each refresh
 * ask the presenter for the whole list again. Results come back through sucessAdList and error,
 * and failures also come through handleError. Every result replaces the full list, because there
 * is no paging. Tapping a row opens a purchase screen chosen by the row's foreign key.
 */
package com.bz.bangzhu.ui.me.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.AdListData;
import com.bz.bangzhu.ui.me.adapter.AdAdapter;
import com.bz.bangzhu.ui.p.AdPresenter;
import com.bz.bangzhu.ui.v.AdView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public class AdActivity extends BaseActivity implements AdView {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private AdAdapter adAdapter;
    private AdPresenter adPresenter;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的广告");
        getTvRight().setText("广告记录");
        getTvRight().setOnClickListener(v -> {
            goToActivity(AdRecordActivity.class);
        });
        // Created before setAdapter, because both the refresh listener and initData call it.
        adPresenter = new AdPresenter(this, this);

        setAdapter();
    }

    @Override
    public void initData() {
        adPresenter.getAdList();
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adAdapter = new AdAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // Keys 1 and 2 open BuyNewsActivity and differ only in the title and the isKaiping
            // flag ("1" or "0"). Keys 3 and 4 open AdNearCircleActivity without that flag. Any
            // other key does nothing. The key is also passed as a String extra.
            switch (adAdapter.getDataList().get(position).getForeign_key()) {
                case 1:
                    startActivity(new Intent(this, BuyNewsActivity.class)
                            .putExtra("title", "开屏广告")
                            .putExtra("price", adAdapter.getDataList().get(position).getPrice())
                            .putExtra("foreign_key", String.valueOf(adAdapter.getDataList().get(position).getForeign_key()))
                            .putExtra("isKaiping", "1"));
                    break;
                case 2:
                    startActivity(new Intent(this, BuyNewsActivity.class)
                            .putExtra("title", "每日快报广告位")
                            .putExtra("price", adAdapter.getDataList().get(position).getPrice())
                            .putExtra("foreign_key", String.valueOf(adAdapter.getDataList().get(position).getForeign_key()))
                            .putExtra("isKaiping", "0"));
                    break;
                case 3:
                    startActivity(new Intent(this, AdNearCircleActivity.class)
                            .putExtra("title", "附近帮主广告位")
                            .putExtra("price", adAdapter.getDataList().get(position).getPrice())
                            .putExtra("foreign_key", String.valueOf(adAdapter.getDataList().get(position).getForeign_key())));
                  break;
                case 4:
                    startActivity(new Intent(this, AdNearCircleActivity.class)
                            .putExtra("title", "附近圈广告位")
                            .putExtra("price", adAdapter.getDataList().get(position).getPrice())
                            .putExtra("foreign_key", String.valueOf(adAdapter.getDataList().get(position).getForeign_key())));
                    break;
            }

        });
        lRecyclerView.refresh();
        lRecyclerView.setOnRefreshListener(() -> {
            adPresenter.getAdList();

        });

    }

    @Override
    public void sucessAdList(ArrayList<AdListData> data) {
        lRecyclerView.refreshComplete(10);
        // Clearing first makes each reply, from the first load or from a refresh, fully replace
        // the rows.
        adAdapter.clear();
        adAdapter.addAll(data);

    }

    @Override
    public void sucess(String data) {

    }

    @Override
    public void error(String msg) {
        // Ends the refresh spinner before the message is shown, so a failed request does not leave
        // the list stuck refreshing.
        lRecyclerView.refreshComplete(10);
        showMessage(msg);
    }

    /**
     * A failed adList call (any code but 1, or no answer) ends in the callback's onError, which
     * lands here rather than in error(), so the refresh is ended here too.
     */
    @Override
    public <T> void handleError(Response<T> response) {
        lRecyclerView.refreshComplete(10);
        super.handleError(response);
    }
}
