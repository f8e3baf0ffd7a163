/*
 * Comment-thread screen: a header shows the commenter named by user_id, loaded through
 * getUserHome, and the list below pages through replies to comment_id, ten per page, through
 * CommentListPresenter. The page counter and loadingMore flag tie refresh, load-more, success and
 * failure together: refresh and each new reply reset to page 1, load-more advances it, and a
 * failed load-more steps it back. A like changes only the tapped row's is_zan and redraws that
 * row. Replies from the title bar or from any row open CommentActivity for this same comment, and
 * result code 16 reloads from page 1.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnCommentItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.UserHomeData;
import com.bz.bangzhu.ui.activity.CommentActivity;
import com.bz.bangzhu.ui.adapter.CommentListAdapter;
import com.bz.bangzhu.ui.p.CommentListPresenter;
import com.bz.bangzhu.ui.v.CommentListView;
import com.bz.bangzhu.utils.ShowUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * 评论详情：头部为评论者(user_id)，列表为对这条评论(comment_id)的回复，可点赞、回复
 */
public class CommentListActivity extends BaseActivity implements CommentListView {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private CommentListAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CommentListPresenter mPresenter;
    private ImageView ivHead;
    private TextView tvName;
    /**
     * Read from the intent once in initView and reused unchanged by every list request and every
     * reply.
     */
    private String user_id, type, foreign_key, comment_id;
    /**
     * True only while a load-more request is outstanding, so a failure knows whether page has to
     * be stepped back.
     */
    private boolean loadingMore;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("评论详情");
        user_id = getIntent().getStringExtra("user_id");
        type = getIntent().getStringExtra("type");
        foreign_key = getIntent().getStringExtra("foreign_key");
        comment_id = getIntent().getStringExtra("comment_id");
        getTvRight().setText("回复");
        getTvRight().setOnClickListener(v -> reply());
        mPresenter = new CommentListPresenter(this, this);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentListAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(() -> {
            // A refresh restarts at page 1, and sucessCommentList clears the adapter when page is
            // 1.
            page = 1;
            mPresenter.getCommendList(type, foreign_key, comment_id, page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // page is advanced before the request, e.g. from 2 to 3; a failure brings it back to
            // 2, so the next load-more asks for page 3 again.
            page++;
            loadingMore = true;
            mPresenter.getCommendList(type, foreign_key, comment_id, page);
        });
        mAdapter.setOnCommentItemClickListener(new OnCommentItemClickListener() {
            @Override
            public void onItemHead(View view, int position) {
                // position here indexes the adapter's data list directly.
                toHome(String.valueOf(mAdapter.getDataList().get(position).getUser_id()));
            }

            @Override
            public void onItemComment(View view, int position) {
                // Replying from a row still targets this screen's comment_id, not the tapped
                // reply.
                reply();
            }

            @Override
            public void onItemZan(View view, int position) {
                String id = String.valueOf(mAdapter.getDataList().get(position).getId());
                // is_zan 1 means already liked: undoing asks for confirmation first, while a new
                // like is sent at once.
                if (mAdapter.getDataList().get(position).getIs_zan() == 1) {
                    ShowUtils.showDialog(CommentListActivity.this, "提示", "确定取消添财气？", "确定", new ShowUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            mPresenter.postOffZan(id, position);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    mPresenter.postAddZan(id, position);
                }
            }

            @Override
            public void onItemTousu(View view, int position) {
                // A complaint only shows a message; no request is sent.
                showMessage("投诉成功");
            }
        });
        // The header takes the first slot of the wrapper adapter, which is why setZan converts
        // positions before notifying.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_comment_list, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        ivHead = headView.findViewById(R.id.ivCommentListHead);
        tvName = headView.findViewById(R.id.tvCommentListName);
        headView.setOnClickListener(v -> toHome(user_id));
    }

    @Override
    public void initData() {
        // The header profile and the first page are requested independently, and either reply may
        // come first.
        mPresenter.getUserHome(user_id);
        mPresenter.getCommendList(type, foreign_key, comment_id, page);
    }

    private void toHome(String id) {
        startActivity(new Intent(this, BangZhuDetialActivity.class).putExtra("user_id", id));
    }

    //回复这条评论，CommentActivity成功后返回16
    private void reply() {
        startActivityForResult(new Intent(this, CommentActivity.class).putExtra("type", type)
                .putExtra("foreign_key", foreign_key).putExtra("comment_id", comment_id), 16);
    }

    @Override
    public void sucessCommentList(ArrayList<CommentListData> commentList) {
        // Called with the page size 10; it ends whichever refresh or load-more indicator is
        // showing.
        lRecyclerView.refreshComplete(10);
        loadingMore = false;
        // Page 1 replaces the list; later pages append.
        if (page == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(commentList);
        // A short page ends paging: e.g. 4 replies on page 3 sets noMore, while exactly 10 allows
        // another load-more that may come back empty.
        lRecyclerView.setNoMore(commentList.size() < 10);
    }

    @Override
    public void sucessZan(String message, int position) {
        setZan(message, position, 1);
    }

    @Override
    public void sucessOffZan(String message, int position) {
        setZan(message, position, 0);
    }

    private void setZan(String message, int position, int isZan) {
        showMessage(message);
        mAdapter.getDataList().get(position).setIs_zan(isZan);
        // getAdapterPosition(false, position) adds the header offset so the correct row redraws,
        // and the iszan payload is handed to the adapter's partial bind.
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, position), "iszan");
    }

    @Override
    public void sucessUserHome(UserHomeData data) {
        tvName.setText(data.getNick_name());
        // The avatar is cropped to a circle, with ic_default_avatar when loading fails.
        Glide.with(this).load(data.getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
    }

    @Override
    public void error(String message) {
        showMessage(message);
    }

    // A failed request reaches handleError, not error(): the refresh or load-more is ended here,
    // and a failed load-more moves page back.
    @Override
    public <T> void handleError(Response<T> response) {
        super.handleError(response);
        lRecyclerView.refreshComplete(10);
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 16 from CommentActivity reloads, and the list is rebuilt from page 1.
        if (resultCode == 16) {
            page = 1;
            mPresenter.getCommendList(type, foreign_key, comment_id, page);
        }
    }
}
