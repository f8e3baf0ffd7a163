/*
 * Search screen that lists saved keywords from RecordsDao, filters them as the user types, and
 * opens SearchResultActivity for a chosen keyword. Records are read into tempList, then
 * reversedList copies them into searchRecordsList in reverse order, and that list is what the
 * adapter shows. Every refresh path repeats this read, reverse and set sequence. Submitting from
 * the keyboard saves the keyword before opening results, while tapping a history item opens it
 * without saving. After a search starts, the field is cleared and initData reloads the full list.
 */
package com.bz.bangzhu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.home.adapter.HistoryAdapter;
import com.bz.bangzhu.utils.dao.RecordsDao;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tvSearchHistoryClear)
    TextView tvClear;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.etSearch)  // 输入框
            EditText etSearch;
    @BindView(R.id.tvSearchHistory)
    TextView tvSearch;
    @BindView(R.id.linSearchHistory)
    LinearLayout linSearch;

    /**
     * Display list handed to the adapter. It is rebuilt in place by reversedList and never filled
     * from the DAO directly.
     */
    private List<String> searchRecordsList = new ArrayList<String>();
    private HistoryAdapter historyAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private RecordsDao recordsDao; // 存取数据库
    /**
     * Raw DAO results in the order returned. Only reversedList reads it.
     */
    private List<String> tempList = new ArrayList<String>();


    @Override
    public int setCotentLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {

        setAdapter();
        // Created after setAdapter, which is fine because the refresh listener there uses only
        // tempList, not the DAO.
        recordsDao = new RecordsDao(this);
        initListener();
    }

    @Override
    public void initData() {
        tempList.clear();
        tempList.addAll(recordsDao.getRecordsList());
        reversedList();
        historyAdapter.setDataList(searchRecordsList);
        checkRecordsSize();
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(historyAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        // A pull refresh rereads nothing from the database. It only reverses tempList again and
        // resets the adapter data.
        lRecyclerView.setOnRefreshListener(() -> {
            lRecyclerView.refreshComplete(10);
            reversedList();

            historyAdapter.setDataList(searchRecordsList);
        });

        // A tapped history item is searched directly and is not saved again.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> goToIntent(historyAdapter.getDataList().get(position)));
    }

    private void initListener() {
        /**
         输入框搜索键监听
         */
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed. Returning false leaves other editor actions to
            // their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String key = etSearch.getText().toString().trim();
                // Blank or spaces-only input is rejected, so no empty keyword is ever stored.
                if (TextUtils.isEmpty(key)) {
                    showMessage("请输入搜索关键字");
                } else {
                    recordsDao.addRecords(key);
                    goToIntent(key);
                    hideKeyboard();
                }
                return true;
            }
            return false;
        });


        /**
         输入框变化监听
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
                // An empty field shows the history heading with the clear button. Any text
                // switches to the result heading and hides the button.
                if(s.toString().trim().length()==0){
                    tvSearch.setText("搜索历史");
                    tvClear.setVisibility(View.VISIBLE);//显示清空所有历史
                }else {
                    tvSearch.setText("搜索结果");
                    tvClear.setVisibility(View.GONE);//隐藏清空所有历史
                }

                // The lookup uses the untrimmed text, unlike the trimmed emptiness check above.
                String tempName = etSearch.getText().toString();
                tempList.clear();
                tempList.addAll(recordsDao.querySimlarRecord(tempName));
                reversedList();
                checkRecordsSize();
                historyAdapter.setDataList(searchRecordsList);
            }
        });
    }

    /**
     检查历史记录的条数
     */
    private void checkRecordsSize() {
        // Hides the whole history block when the display list is empty, for example after a filter
        // matches nothing.
        if (searchRecordsList.size() == 0) {
            linSearch.setVisibility(View.GONE);
        } else {
            linSearch.setVisibility(View.VISIBLE);
        }
    }

    private void reversedList() {
        searchRecordsList.clear();
        // Example: tempList [a, b, c] becomes searchRecordsList [c, b, a].
        for (int i = tempList.size() - 1; i >= 0; i--) {  // 倒序显示
            searchRecordsList.add(tempList.get(i));
        }
    }


    public void goToIntent(String keywords) {
        startActivity(new Intent(this, SearchResultActivity.class).putExtra("page", 0).putExtra("keywords", keywords));
        // Clearing the field fires afterTextChanged with empty text, which restores the history
        // heading before initData reloads the full list.
        etSearch.setText("");
        initData();
    }


    /**
     隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can return null when nothing has focus, so both it and its window token
        // are checked before hiding.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    @OnClick({R.id.ivSearcgBack, R.id.tvSearchHistoryClear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearcgBack:
                finish();
                break;
            case R.id.tvSearchHistoryClear:
                // Clears the in-memory lists and the stored records together, so a later refresh
                // cannot bring them back.
                tempList.clear();
                reversedList();
                recordsDao.deleteAllRecords();
                historyAdapter.setDataList(searchRecordsList);
                linSearch.setVisibility(View.GONE);
                etSearch.setHint("请输入搜索关键字");
                break;
        }
    }

}
