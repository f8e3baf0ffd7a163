/*
 * Searches the user's followed contacts while they type. Each text change posts the keyword,
 * together with BaseApplication's lng and lat, to "/api/care/myCare". A reply replaces the list
 * only if the search box still holds the keyword it was sent for. Emptying the box clears the list
 * without sending a request. Results come in one page, so there is no load-more.
 */
package com.bz.bangzhu.ui.msg.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.CareListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.CareInitialAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchContactsActivity extends BaseActivity {

    @BindView(R.id.ac_et_search)
    EditText etSearch;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    private CareInitialAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Holds only the latest matching results; each accepted reply clears it first.
     */
    private List<CareListData> dataList = new ArrayList<>();

    @Override
    public int setCotentLayout() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("好友搜索");
        // afterTextChanged uses mAdapter, which setAdapter creates below, so no text change may
        // fire before setAdapter has run.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the list locally. A reply still on its way for "ab" is then dropped,
                // because the box holds "" and no longer matches.
                if (TextUtils.isEmpty(s.toString())) {
                    dataList.clear();
                    mAdapter.setDataList(dataList);
                } else {
                    // One request goes out per edit, so typing "abc" sends three requests; only
                    // the one matching the final text is applied.
                    getMyCare(s.toString());
                }

            }
        });
        setAdapter();

    }

    @Override
    public void initData() {

    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new CareInitialAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerView.setOnRefreshListener(() -> {
            // A pull-to-refresh sends no request; it only hands the current results back to the
            // adapter.
            mAdapter.setDataList(dataList);
        });
    }

    /**
     * keywords is kept final so the callback can compare it with the box's text when the reply
     * arrives.
     */
    public void getMyCare(final String keywords) {
        HashMap<String, String> map = new HashMap<>();
        // The location is read from BaseApplication's static fields at the time of the call and
        // sent as text.
        map.put("lng", String.valueOf(BaseApplication.lng));
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("keywords", keywords);
        postData("/api/care/myCare", map, new DialogCallback<ResponseBean<ArrayList<CareListData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CareListData>>> response) {
                // Stops the indicator. Any code other than 1 goes to onError, which stops it too.
                lRecyclerView.refreshComplete(10);
                // A reply for an older keyword leaves the results as they are.
                if (!keywords.equals(etSearch.getText().toString())) {
                    return;
                }
                if (response.body().code == 1) {
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                } else {
                    // When the reply belongs to the current keyword but its code is not 1, the
                    // server's msg is shown and the list is left as it was.
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<CareListData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }
}
