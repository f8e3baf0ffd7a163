/*
 * Lets the user pick one tag from a server list and save it. initView reads the type extra and
 * builds the grid. initData and every pull-to-refresh call getTags with that type, which replaces
 * the list only on code 1. Tapping a cell marks it selected and stores its text in tag, while the
 * header's add button appends typed text to the local list only. The confirm button posts the
 * chosen tag; on success it returns the tag as extra "tag" with result code 20 and closes.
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
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.adapter.TagAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 标签界面
 */
public class TagActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private TagAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Backing list for the adapter. Both getTags and the header add button change it and then hand
     * it back through setDataList.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * type is the extra sent with the tags request. tag is the last tapped entry and stays null
     * until a tap.
     */
    private String type, tag;
    private EditText etTag;
    private TextView tvTag;
    private View headView;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("标签");
        getTvRight().setText("确定");
        getTvRight().setOnClickListener(v -> {
            // Confirm only shows a warning until a cell has been tapped.
            if (TextUtils.isEmpty(tag)) {
                showMessage("请选择标签");
                return;
            }
            postChangInfo();
        });
        // type is read before setAdapter, whose refresh listener passes it to getTags.
        type = getIntent().getStringExtra("type");
        setAdapter();
    }

    @Override
    public void initData() {
        getTags(type);
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new GridLayoutManager(TagActivity.this, 3));
        mAdapter = new TagAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();

        mAdapter.setOnItemClickListener((view, position) -> {
            // Selection and tag are set in the same tap, so the highlighted cell and the value
            // sent stay the same.
            mAdapter.changeSelected(position);
            tag = mAdapter.getDataList().get(position);
        });

        lRecyclerView.setOnRefreshListener(() -> {
            getTags(type);
        });

        setHeadView();
    }

    public void setHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_tag, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lRecyclerViewAdapter.addHeaderView(headView);
        etTag = headView.findViewById(R.id.etTag);
        tvTag = headView.findViewById(R.id.tvTag);
        tvTag.setOnClickListener(v -> {
            // Blank input is rejected. Other text is added untrimmed and only to the local list,
            // then the box is cleared for the next entry. A refresh that returns code 1 clears the
            // list, so added entries are lost.
            if (TextUtils.isEmpty(etTag.getText().toString())) {
                showMessage("请输入标签");
                return;
            }
            dataList.add(etTag.getText().toString());
            mAdapter.setDataList(dataList);
            etTag.setText("");
        });
    }

    /**
     * Sends only the tag to the user info endpoint. On code 1 the tag goes back to the caller and
     * the screen closes; the server message is shown whether or not the code is 1.
     */
    public void postChangInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tag", tag);

        postData("/api/user/changInfo", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("tag", tag);
                    setResult(20, intent);
                    finish();
                }
                showMessage(response.body().msg);
            }
        });

    }

    /**
     * type is put into the map as given and may be null if the extra was missing.
     */
    public void getTags(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);

        postDataNoLogin("/api/index/tags", map, new DialogCallback<ResponseBean<ArrayList<String>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<String>>> response) {
                // Ends the refresh spinner; a code other than 1 goes to onError, which ends it
                // too. The list is replaced only when code is 1.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    dataList.clear();
                    // The server list fully replaces the old contents, including any tags added
                    // through the header.
                    dataList.addAll(response.body().data);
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
