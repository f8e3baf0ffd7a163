/*
 * Searches users by keyword and shows them in a paged list whose rows open UserDetailActivity.
 * Typing, pull-to-refresh and load-more all call getSearchFriend with the current keyword and the
 * shared page counter. The reply either replaces the list (page 1) or appends to it, and a failed
 * load-more steps the page counter back. dataList is the single list that replies build up and
 * that the adapter is given.
 */
package com.bz.bangzhu.msg.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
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

public class SearchAddFriendActivity extends BaseActivity {
    @BindView(R.id.ac_et_search)
    EditText etSearch;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;


    private NearByAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private String keyword;
    /**
     * Builds up rows across pages; it is cleared only when a page-1 reply for the current keyword
     * arrives.
     */
    private List<NearBy4Data> dataList = new ArrayList<>();

    @Override
    public int setCotentLayout() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("搜索用户");
        setAdapter();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke restarts at page 1 and sends a new request.
                keyword = s.toString();
                page = 1;
                getSearchFriend(keyword, page);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {

    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);

        mAdapter = new NearByAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        // The row's im_account is passed on as a string, so the detail screen can look the user up
        // by it.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> startActivity(new Intent(SearchAddFriendActivity.this, UserDetailActivity.class).
                putExtra("im_account", String.valueOf(mAdapter.getDataList().get(position).getIm_account()))));

        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getSearchFriend(keyword,page);
        });

        lRecyclerView.setOnLoadMoreListener(() -> {
            // Moves to the next page before the request is sent; onError undoes this if the
            // request fails.
            page++;
            getSearchFriend(keyword, page);
        });
    }

    /**
     * keywords and page are captured per request, so each callback compares its own keyword with
     * the field keyword, which holds the latest text typed.
     */
    public void getSearchFriend(final String keywords, final int page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("p", String.valueOf(page));
        postDataNoLogin("/api/index/searchFriend", map, new DialogCallback<ResponseBean<ArrayList<NearBy4Data>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy4Data>>> response) {
                // Ends the refresh or load-more state. Any code other than 1 goes to onError, which
                // ends it too. A reply for an older keyword leaves the list as it is.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1 && TextUtils.equals(keywords, keyword)) {
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);

                    // A page shorter than 10 rows ends paging: for example, 7 rows on page 3 turns
                    // off further load-more.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy4Data>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // The parameter page shadows the field here. If load-more had raised the field to
                // 3 and that request fails, the field goes back to 2, so the next load-more asks
                // for page 3 again; a failed page 1 is left as it is.
                if (page > 1) {
                    SearchAddFriendActivity.this.page = page - 1;
                }
            }
        });
    }
}
