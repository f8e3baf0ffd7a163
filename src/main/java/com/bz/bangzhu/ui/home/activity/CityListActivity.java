/*
 * Shows a searchable list of cities grouped by initial letter and returns the chosen city name to
 * the caller. initData posts the current keywords to the city endpoint, and every edit in the
 * header's search box stores new keywords and posts again. Only a successful reply for the latest
 * keywords refills the shared dataList. Each outer row shows one initial with its own nested city
 * list, and the side bar scrolls to the first row whose initial matches the touched letter.
 * Tapping a city sets result code 22 with the name under "city" and closes the screen.
 */
package com.bz.bangzhu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.CityData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.msg.jiguang.utils.sidebar.SideBar;
import com.bz.bangzhu.ui.home.adapter.CityAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择城市
 */

public class CityListActivity extends BaseActivity {

    @BindView(R.id.group_dialog)
    TextView groupDialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private Adapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    @BindView(R.id.emptyView)
    View mEptyView;
    private View headView;
    private String keywords = "";
    private List<CityData> dataList = new ArrayList<>();
    private EditText etSearch;


    @Override
    public int setCotentLayout() {
        return R.layout.activity_hangye;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("选择城市");

        // setAdapter must run before initListener, because etSearch is only found when setHeadView
        // inflates the header.
        setAdapter();
        initListener();

        sidebar.setOnTouchingLetterChangedListener(s -> {
            // Only the first character of the touched letter is used, and getPositionForSelection
            // compares it with upper-cased initials, so "B" matches a group whose initial is "b"
            // or "B".
            int position = adapter.getPositionForSelection(s.charAt(0));
            if (position != -1) {
                // The data index is shifted by one to skip the search header added ahead of the
                // groups, so a match at index 2 scrolls to row 3. No match (-1) leaves the list
                // where it is.
                lRecyclerView.scrollToPosition(position + 1);
            }
        });
        sidebar.setTextView(groupDialog);
        sidebar.bringToFront();
    }

    @Override
    public void initData() {
        getCity();

    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        adapter = new Adapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setOnRefreshListener(this::getCity);

        setHeadView();
    }

    private void setHeadView() {
        // The header is inflated without a parent, so it gets no layout params from one; they are
        // set here to full width and content height.
        headView = LayoutInflater.from(this).inflate(R.layout.head_city, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lRecyclerViewAdapter.addHeaderView(headView);
        etSearch = headView.findViewById(R.id.etCity);
    }

    public void getCity() {
        HashMap<String, String> map = new HashMap<>();
        // Snapshot of the keywords at request time, so the callback can drop replies for text that
        // has since changed.
        final String requestedKeywords = keywords;
        map.put("keywords", requestedKeywords);
        postDataNoLogin("/api/index/city", map, new DialogCallback<ResponseBean<ArrayList<CityData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<CityData>>> response) {
                // Only code 1 for the current keywords replaces the list. It is cleared and refilled in place, so the
                // adapter always gets the same dataList instance. On any other code, or for an older
                // keyword, the list already shown stays.
                if (response.body().code == 1 && requestedKeywords.equals(keywords)) {
                    dataList.clear();
                    dataList.addAll(response.body().data);
                    adapter.setDataList(dataList);
                }
            }
        });
    }

    private void initListener() {
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The search key only closes the keyboard, since the text watcher has already
            // requested results for the current text. An empty trimmed entry shows a prompt
            // instead. Both cases consume the action, and any other action returns false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(key)) {
                    showMessage("请输入搜索关键字");
                    return true;
                } else {
                    hideKeyboard();
                    return true;
                }
            }
            return false;
        });

        /**
         * 有用户输入变化的时候
         */
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the untrimmed text and posts a new request. Only a successful
                // response for the latest text replaces the list.
                keywords = etSearch.getText().toString();
                getCity();
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token, so nothing happens when no view has focus
        // or its token is null.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 二级城市
     */
    public class Adapter extends BaseAdapter<CityData> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_hangye_initial;
        }

        /**
         * Each outer row is one CityData group, with its initial in the text view and its cities
         * in a nested vertical list. A new CityAdapter is built on every bind, so a recycled row
         * keeps neither the old group's cities nor its click handler.
         */
        @Override
        public void onBindItemHolder(ViewHolder holder, int position) {
            TextView tvInitial = (TextView) holder.getView(R.id.tvItemHangYe);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);

            CityAdapter cityAdapter = new CityAdapter(mContext);
            tvInitial.setText(mDataList.get(position).getInitial());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(cityAdapter);
            cityAdapter.addAll(mDataList.get(position).getCity());

            /**
             * item的点击事件
             */
            cityAdapter.setOnItemClickListener((view, cityPosition) -> {
                // The clicked index is within this group's city list, so the name comes from
                // cityAdapter, not from mDataList. Result code 22 carries the name under "city",
                // and finish hands it back to the activity that started this screen.
                Intent intent = new Intent();
                intent.putExtra("city", cityAdapter.getDataList().get(cityPosition).getName());
                setResult(22, intent);
                finish();
            });
        }

        /**
         * 根据首字母获取其第一次出现的位置，没有则返回-1
         */
        public int getPositionForSelection(int selection) {
            // Scans in list order and returns the first group whose upper-cased initial equals
            // selection, so a lowercase letter never matches a letter initial.
            for (int i = 0; i < mDataList.size(); i++) {
                String Fpinyin = mDataList.get(i).getInitial();
                char first = Fpinyin.toUpperCase().charAt(0);
                if (first == selection) {
                    return i;
                }
            }
            return -1;
        }
    }
}
