/*
 * Diary comment screen: foreign_key from the intent names the diary, and every request passes type
 * 2 with an empty comment_id. initData fetches the whole comment list, which replaces the
 * adapter's data. Pull-to-refresh, a posted comment and a successful like all call initData again
 * rather than changing rows locally. The bottom input posts a new comment.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.Interface.OnCommentItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.ui.adapter.DiaryCommentListAdapter;
import com.bz.bangzhu.ui.p.CommentPresenter;
import com.bz.bangzhu.ui.v.CommentView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * 日记评论：extra foreign_key为日记id，列出评论（只能点赞），底部输入框发表评论
 */
public class DiaryDetailActivity extends BaseActivity implements CommentView {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.etDiaryComment)
    EditText etComment;
    private DiaryCommentListAdapter mAdapter;
    private CommentPresenter mPresenter;
    private String foreign_key;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_diary_detail;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("评论");
        foreign_key = getIntent().getStringExtra("foreign_key");
        mPresenter = new CommentPresenter(this, this);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new DiaryCommentListAdapter(this);
        lRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        // Refresh simply reruns initData; this list has no paging.
        lRecyclerView.setOnRefreshListener(this::initData);
        mAdapter.setOnCommentItemClickListener(new OnCommentItemClickListener() {
            @Override
            public void onItemHead(View view, int position) {
                // Opens the profile of the row's author by user_id.
                startActivity(new Intent(DiaryDetailActivity.this, BangZhuDetialActivity.class)
                        .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id())));
            }

            @Override
            public void onItemComment(View view, int position) {
            }

            @Override
            public void onItemZan(View view, int position) {
                //只能点赞，已赞的不再提交
                if (mAdapter.getDataList().get(position).getIs_zan() != 1) {
                    mPresenter.postAddZan(String.valueOf(mAdapter.getDataList().get(position).getId()));
                }
            }

            @Override
            public void onItemTousu(View view, int position) {
                showMessage("投诉成功");
            }
        });
    }

    @Override
    public void initData() {
        // Type 2 and an empty comment_id are fixed here and in onClick, so fetch and post always
        // use the same pair for this diary.
        mPresenter.getCommendList("2", foreign_key, "");
    }

    @OnClick(R.id.butDiaryComment)
    public void onClick() {
        // Trimmed, so input of only whitespace is rejected before any request.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessage("请输入评论内容");
            return;
        }
        mPresenter.postAddComment("2", foreign_key, content, "");
    }

    @Override
    public void error(String message) {
        showMessage(message);
    }

    // A failed request reaches handleError, not error(), so the refresh is ended here.
    @Override
    public <T> void handleError(Response<T> response) {
        super.handleError(response);
        lRecyclerView.refreshComplete(10);
    }

    @Override
    public void sucessComment(String message) {
        showMessage(message);
        // The input is cleared only after the server accepts the comment, so after a failed post
        // the text is still there.
        etComment.setText("");
        initData();
    }

    @Override
    public void sucessCommentList(ArrayList<CommentListData> commentList) {
        lRecyclerView.refreshComplete(10);
        // setDataList replaces every row, so the list always mirrors the latest fetch.
        mAdapter.setDataList(commentList);
    }

    //不知道是哪一条，重新加载列表
    @Override
    public void sucessZan(String message) {
        showMessage(message);
        initData();
    }
}
