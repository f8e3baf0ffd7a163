/*
 * Lets the user pick tags from a list fetched from the server, or type new ones, and returns the
 * picked names to the caller as one comma-separated string. The "type" extra decides which list
 * getTags fetches. initView builds the grid and its header before initData loads the list. Tapping
 * a grid item toggles that TagsData's check flag and keeps stringList, the ordered picked names,
 * in step. The Save button joins stringList and sends it back with result code 20.
 */
package com.bz.bangzhu.ui.me.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.TagsData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.TagsServiceAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务标签、需求标签
 */
public class TagsServiceActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private TagsServiceAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Backing list handed to the adapter after every change; it holds the fetched tags plus any
     * typed in through the header.
     */
    private List<TagsData> dataList = new ArrayList<>();

    /**
     * Names picked, in the order they were tapped; the Save handler joins these.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * Holds the joined result and starts empty, which the Save check treats as nothing picked.
     */
    private String tags = "";
    private String type;

    private TagsData data;

    private View headView;
    private EditText etTag;
    private TextView tvTag;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("选择标签");
        getTvRight().setText("保存");
        getTvRight().setOnClickListener(view -> {
            // Joins stringList with commas: for ["A","B","C"], tags becomes "A", then "A,B", then
            // "A,B,C"; a one-item list gives just "A".
            for (int i = 0; i < stringList.size(); i++) {
                if (stringList.size() == 1) {
                    tags = stringList.get(i);
                } else {
                    if (i == 0) {
                        tags = stringList.get(0);
                    } else {
                        tags = tags + "," + stringList.get(i);
                    }
                }
            }
            // Stays empty when stringList is empty and no earlier join set it, so the user is
            // asked to pick a tag first.
            if (TextUtils.isEmpty(tags)) {
                showMessage("请选择标签");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("tags", tags);
            // The caller reads the joined names from the "tags" extra under result code 20.
            setResult(20, intent);
            finish();
        });
        // Read before initData runs, so getTags sends the requested type.
        type = getIntent().getStringExtra("type");
        setAdapter();
    }

    @Override
    public void initData() {
        getTags(type);
    }

    /**
     * Sets up a three-column grid; setHeadView is called last because it needs
     * lRecyclerViewAdapter to exist already.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new TagsServiceAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        mAdapter.setOnItemClickListener((view, position) -> {
            // Tapping a checked tag unchecks it and drops its name; tapping an unchecked one
            // checks it and appends the name.
            if (dataList.get(position).isCheck()) {
                dataList.get(position).setCheck(false);
                // Scans from the end and removes only one matching entry, so a name added twice
                // keeps one copy.
                for (int i = stringList.size() - 1; i >= 0; i--) {
                    if (dataList.get(position).getName().equals(stringList.get(i))) {
                        stringList.remove(i);
                        break;
                    }
                }
            } else {
                dataList.get(position).setCheck(true);
                stringList.add(dataList.get(position).getName());
            }
            // Passes the same list again so the adapter redraws the changed check state.
            mAdapter.setDataList(dataList);
        });
        // Pull to refresh reloads the list, and onSuccess then clears every pick made so far.
        lRecyclerView.setOnRefreshListener(() -> {
            getTags(type);
        });
        setHeadView();
    }

    /**
     * Adds a header with a text field and a button that appends the typed text to the grid as a
     * new tag; it is not picked until it is tapped.
     */
    public void setHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_tag, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lRecyclerViewAdapter.addHeaderView(headView);
        etTag = headView.findViewById(R.id.etTag);
        tvTag = headView.findViewById(R.id.tvTag);
        tvTag.setOnClickListener(view -> {
            if (TextUtils.isEmpty(etTag.getText().toString())) {
                showMessage("请输入标签");
                return;
            }
            data = new TagsData(etTag.getText().toString());
            dataList.add(data);
            mAdapter.setDataList(dataList);
            // Clearing the field means a second tap shows the "enter a tag" message instead of
            // adding the same text again.
            etTag.setText("");
        });
    }

    /**
     * Posts the type without login; on code 1 it replaces dataList and clears stringList, so picks
     * made before a reload are dropped.
     */
    public void getTags(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        postDataNoLogin("/api/index/tags", map, new DialogCallback<ResponseBean<ArrayList<String>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<String>>> response) {
                // Stops the refresh indicator; a code other than 1 goes to onError, which stops
                // it too.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    dataList.clear();
                    stringList.clear();
                    for (int i = 0; i < response.body().data.size(); i++) {
                        data = new TagsData(response.body().data.get(i));
                        dataList.add(data);
                    }
                    mAdapter.setDataList(dataList);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<String>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
            }
        });
    }

}
