/*
 * Shows one post's detail screen: a header with the poster's avatar, rating and stats, the post's
 * images, a give-luck toggle and a horizontal list of applicants, followed by a paged comment list
 * and a box for writing comments. initView reads the "id" extra, starts a six-second countdown and
 * builds the list. initData then asks RedInfoPresenter for the post, and the presenter answers
 * through the RedInfoView callbacks below. setUI takes type and foreign_key from the loaded post
 * and only then requests comments, so every comment, like and reply call depends on a post having
 * loaded first. The page counter is shared by refresh, load-more, the comment callbacks and
 * handleError, and the back key does nothing but warn until the countdown reaches zero.
 */
package com.bz.bangzhu.ui.home.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnCommentItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.RedInfoData;
import com.bz.bangzhu.ui.activity.CommentActivity;
import com.bz.bangzhu.ui.adapter.CommentListAdapter;
import com.bz.bangzhu.ui.me.adapter.HbDetailAdapter;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.nearcircle.activity.CommentListActivity;
import com.bz.bangzhu.ui.p.RedInfoPresenter;
import com.bz.bangzhu.ui.v.RedInfoView;
import com.bz.bangzhu.utils.ShowUtils;
import com.bz.bangzhu.view.MyNineGridLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class RedInfoActivity extends BaseActivity implements RedInfoView {


    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.etHbDetailComment)
    EditText etComment;
    @BindView(R.id.tvHbDetailComment)
    TextView tvHbDetailComment;

    /**
     * Holds the activity itself so that code inside anonymous listener classes, where this means
     * the listener, can still pass the activity as a Context.
     */
    private RedInfoActivity TAG = this;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CommentListAdapter mAdapter;
    RedInfoPresenter mPresenter;
    private View headView;
    private ImageView ivHead, ivSex,ivZan;
    private TextView tvName, tvZhiye, tvService, tvTime, tvTitle, tvPrice, tvLooknum, tvZan;
    private MyNineGridLayout nineGridLayout;
    private LinearLayout linEye, linZan, linComment, linApply;
    private RatingBar ratingBar;
    private RecyclerView rvHbApply;
    private FrameLayout flHead;

    private HbDetailAdapter hbDetailAdapter;
    /**
     * One list kept for the activity's lifetime; setUI clears and refills it on every post load
     * and hands it to hbDetailAdapter.
     */
    private List<RedInfoData.GetListBean> getList = new ArrayList<>();

    /**
     * Both stay null until setUI runs on the first successful post load, yet they are passed to
     * every comment and like request.
     */
    String type,foreign_key;
    private String id;
    private String user_id;
    /**
     * Mirrors the post's like state (1 means liked); the linZan click reads it to choose between
     * the like and unlike calls.
     */
    private int is_zan;
    private String content;
    /**
     * Set only by load-more, so handleError knows whether a failed load should give back the page
     * it added.
     */
    private boolean loadingMore;
    private CountDownTimer mTimer;
    /**
     * Whole seconds left on the countdown; the back key is honoured only once this is 0.
     */
    private int time = 0;

    /**
     * 初始化界面布局
     *
     * @return 布局资源ID
     */
    @Override
    public int setCotentLayout() {
        return R.layout.activity_hb_service_detail;
    }

    @Override
    public void initView() {
        setTvTitle(getIntent().getStringExtra("title"));
        getIvRight().setImageResource(R.mipmap.ico_morepot);
        getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The post id is read once here and reused for every later getRedInfo call, including
        // refresh and load-more.
        id = getIntent().getStringExtra("id");

        mPresenter = new RedInfoPresenter(this,this);

        // The timer is started before the list is built, so the countdown runs while the first
        // load is in flight.
        setTime();
        setAdapter();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Only the post is fetched here; comments follow from setUI once type and foreign_key are
        // known.
        mPresenter.getRedInfo(id);
    }

    @OnClick(R.id.tvHbDetailComment)
    public void onClick() {
        // The text is trimmed, so input made only of spaces counts as empty and sends no request.
        content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessage("请输入评论内容");
            return;
        }
        // The last argument is an empty comment_id, which the onActivityResult-triggering
        // CommentActivity launch also passes for a top-level comment.
        mPresenter.postAddComment(type, foreign_key, content, "");
    }

    //设置此页面的停留时间
    public void setTime() {
        // Counts 6000 ms in 1000 ms steps; each tick shows the remaining whole seconds and the
        // finish re-enables the back control.
        mTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {      //（会重复执行）
                // Ticks can still arrive while the activity is closing; skipping them keeps the
                // title area from being updated then.
                if (!isFinishing()) {
                    // Integer division truncates, e.g. 4500 ms left gives 4, so the shown number
                    // is the count of full seconds remaining.
                    time = (int) (millisUntilFinished / 1000);
                    setTvLeft(time);
                }
            }

            @Override
            public void onFinish() {         //计时完毕时触发
                // Setting time to 0 here is what later lets onKeyDown call finish.
                time = 0;
                setTvLeft(time);
                setIvBack();
            }
        };
        mTimer.start();
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Before the countdown ends, back only shows a message and the screen stays open.
            if (time == 0)
                finish();
            else
                showMessage("请观看");
            // Returning true consumes every back press, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls after destroy, and the null check
        // covers a destroy that happens before setTime ran.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentListAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        // Refresh reloads the whole post, and setUI then requests comment page 1 as part of that
        // reload.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            mPresenter.getRedInfo(id);
        });

        // Load-more also goes through getRedInfo; setUI re-reads the post and asks for comments at
        // the now-raised page, e.g. page 2 after the first scroll to the end.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            loadingMore = true;
            mPresenter.getRedInfo(id);
        });

        // The position here counts only comment rows, so it indexes mAdapter's data list directly.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> startActivity(new Intent(TAG, CommentListActivity.class)
                .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id()))
                .putExtra("type","3").putExtra("foreign_key",foreign_key)
                .putExtra("comment_id",String.valueOf(mAdapter.getDataList().get(position).getId()))));

        mAdapter.setOnCommentItemClickListener(new OnCommentItemClickListener() {
            @Override
            public void onItemHead(View view, int position) {
                startActivity(new Intent(RedInfoActivity.this,BangZhuDetialActivity.class)
                .putExtra("user_id",String.valueOf(mAdapter.getDataList().get(position).getUser_id())));

            }

            @Override
            public void onItemComment(View view, int position) {
                startActivity(new Intent(TAG, CommentListActivity.class)
                        .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id()))
                        .putExtra("type","3").putExtra("foreign_key",foreign_key)
                        .putExtra("comment_id",String.valueOf(mAdapter.getDataList().get(position).getId())));
            }

            @Override
            public void onItemZan(View view, int position) {
                // An already liked comment needs a confirming dialog before unliking; an unliked
                // one is liked at once.
                if (mAdapter.getDataList().get(position).getIs_zan() == 1) {
                    ShowUtils.showDialog(TAG, "提示", "确定取消送财运？", "确定", new ShowUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            mPresenter.postOffZan(String.valueOf(mAdapter.getDataList().get(position).getId()), position);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    mPresenter.postAddZan(String.valueOf(mAdapter.getDataList().get(position).getId()), position);
                }
            }

            @Override
            public void onItemTousu(View view, int position) {
                showDialogComplaint(String.valueOf(mAdapter.getDataList().get(position).getId()),
                        String.valueOf(mAdapter.getDataList().get(position).getUser_id()),position);
            }
        });

        // The header is built last because it is attached to lRecyclerViewAdapter, which must
        // already exist.
        setHeadView();

    }

    public void setHeadView() {
        // It is inflated with no parent because the list wrapper adds it as a header row.
        headView = LayoutInflater.from(this).inflate(R.layout.head_hb_service_detail, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        ivHead = headView.findViewById(R.id.ivHbDetailHead);
        ivSex = headView.findViewById(R.id.ivHbDetailSex);
        ivZan = headView.findViewById(R.id.ivRedInfoZan);
        tvName = headView.findViewById(R.id.tvHbDetailName);
        tvZhiye =  headView.findViewById(R.id.tvHbDetailZhiye);
        ratingBar = headView.findViewById(R.id.ratingBar);
        tvService = headView.findViewById(R.id.tvHbDetailService);
        tvTime =  headView.findViewById(R.id.tvHbDetailTime);
        tvTitle =  headView.findViewById(R.id.tvHbDetailTitle);
        tvPrice = headView.findViewById(R.id.tvHbDetailPrice);
        nineGridLayout =headView. findViewById(R.id.nineGridView);
        tvLooknum = headView.findViewById(R.id.tvRedInfoLooknum);
        tvZan =  headView.findViewById(R.id.tvRedInfoZan);
        linEye =  headView.findViewById(R.id.linHbDetail0);
        linZan = headView.findViewById(R.id.linHbDetail1);
        linComment =  headView.findViewById(R.id.linHbDetail2);
        linApply =  headView.findViewById(R.id.linHbDetailApplyer);
        rvHbApply =  headView.findViewById(R.id.rvHbDetailApply);
        flHead =  headView.findViewById(R.id.flHbDetailHead);
        linEye.setOnClickListener(v -> {

        });


        linZan.setOnClickListener(v -> {
            // is_zan decides which request to send; the views and is_zan change only in
            // sucessIssueZan or sucessOffIssueZan.
            if (is_zan == 1) {
                ShowUtils.showDialog(TAG, "提示", "确定取消送财运？", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        mPresenter.postIssueOffZan(type, foreign_key);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                mPresenter.postIssueZan(type, foreign_key);
            }
        });

        // Request code 16 launches the comment editor; onActivityResult reloads comments when a
        // result code of 16 comes back.
        linComment.setOnClickListener(v -> startActivityForResult(new Intent(TAG, CommentActivity.class)
                .putExtra("type", "3").putExtra("foreign_key",foreign_key)
                .putExtra("comment_id","")
                ,16));

        // user_id is read when the click happens, so it reflects the most recently loaded post.
        flHead.setOnClickListener(v-> startActivity(new Intent(this,BangZhuDetialActivity.class)
                        .putExtra("user_id",user_id)));
        // The applicant list lives inside the header, so its adapter can only be set after the
        // header views are found.
        setHeadAdapter();
    }

    public void setHeadAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHbApply.setLayoutManager(manager);
        hbDetailAdapter = new HbDetailAdapter(this);
        rvHbApply.setAdapter(hbDetailAdapter);
        hbDetailAdapter.setOnItemClickListener((view, position) -> startActivity(new Intent(this,BangZhuDetialActivity.class)
                        .putExtra("user_id",String.valueOf(hbDetailAdapter.getDataList().get(position).getUser_id()))));
    }

    public void showDialogComplaint(String id, String user_id, int position) {
        final Dialog dialog = new Dialog(TAG, R.style.DialogTheme);
        View view = View.inflate(TAG, R.layout.dialog_complaint, null);
        TextView tvDialog = view.findViewById(R.id.tvDialog);
        TextView tvCancle = view.findViewById(R.id.tvDialogCancel);
        // The same comparison runs again on click, so a comment by the current user offers delete
        // and any other comment offers complaint.
        if (user_id.equals(getUserId_2())) {
            tvDialog.setText("删除");
        } else {
            tvDialog.setText("投诉");
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置对话框大小
        dialog.show();
        tvDialog.setOnClickListener(v -> {
            if (user_id.equals(getUserId_2())) {
                // The comment is removed from the list only later, in sucessOffComment, using the
                // same position.
                mPresenter.postDelComment(id,position);
            } else {
                // A complaint makes no presenter call; it only shows this message.
                showMessage("投诉成功");
            }
            dialog.dismiss();
        });
        tvCancle.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }


    @Override
    public void sucessRedInfo(RedInfoData data) {
        setUI(data);
    }

    @Override
    public void sucessCommentList(ArrayList<CommentListData> data) {
        // The argument is the page size of 10, also used below to decide whether more pages exist.
        lRecyclerView.refreshComplete(10);
        loadingMore = false;
        // Page 1 replaces the list; any later page is appended to what is already shown.
        if (page == 1)
            mAdapter.clear();
        mAdapter.addAll(data);
        // A short page ends paging, e.g. 7 items received out of 10 turns load-more off.
        lRecyclerView.setNoMore(data.size() < 10);
    }

    @Override
    public void sucessCommentZan(String msg,int position) {
        showMessage(msg);
        // The item is updated in place and only its row is redrawn with the "iszan" payload, so
        // the list does not reload.
        CommentListData bean = mAdapter.getDataList().get(position);
        bean.setIs_zan(1);
        mAdapter.getDataList().set(position, bean);
        // getAdapterPosition with false converts the data index into the wrapper's index, which is
        // offset by the header row.
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, position), "iszan");
    }

    @Override
    public void sucessOffCommentZan(String msg, int position) {
        showMessage(msg);
        CommentListData bean = mAdapter.getDataList().get(position);
        bean.setIs_zan(0);
        mAdapter.getDataList().set(position, bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, position), "iszan");
    }

    @Override
    public void error(String msg) {
        showMessage(msg);
    }

    /**
     * A failed info or comment-list load (any code other than 1, or no answer) comes here, not to
     * error, so the list indicator ends here and a failed load-more gives its page back.
     */
    @Override
    public <T> void handleError(Response<T> response) {
        super.handleError(response);
        lRecyclerView.refreshComplete(10);
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
    }

    /**
     * Colors are resolved through ContextCompat, which also works below API 23.
     */
    @Override
    @SuppressLint("NewApi")
    public void sucessIssueZan(String msg) {
        showMessage(msg);
        is_zan = 1;
        ivZan.setImageResource(R.mipmap.detail_ico_prised);
        tvZan.setText("已送");
        tvZan.setTextColor(ContextCompat.getColor(this, R.color.red));
    }

    @Override
    @SuppressLint("NewApi")
    public void sucessOffIssueZan(String msg) {
        showMessage(msg);
        is_zan = 0;
        ivZan.setImageResource(R.mipmap.detail_ico_prise);
        tvZan.setText("送财运");
        tvZan.setTextColor(ContextCompat.getColor(this, R.color.color_333));
    }

    @Override
    public void sucessComment(String msg) {
        showMessage(msg);
        etComment.setText("");
        hideKeyboard();
        // Reloads from page 1 so the new comment is shown.
        page = 1;
        mPresenter.getCommendList(type,foreign_key,"",page);
    }

    @Override
    public void sucessOffComment(String msg,int position) {
        showMessage(msg);
        // The position comes from the complaint dialog, so it is the comment's index in mAdapter's
        // data list.
        mAdapter.remove(position);
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    public void setUI(RedInfoData data) {
        // Kept as a String because it is only used as an Intent extra for the poster's profile.
        user_id = String.valueOf(data.getUser_id());
        // Jump 1 maps to type "3" and jump 2 to type "1"; any other value leaves type as it was
        // before.
        if (data.getJump() == 1){
            type = "3";
        }else if (data.getJump() == 2){
            type = "1";
        }
        foreign_key = String.valueOf(data.getForeign_key());
        // The comment request is sent from here so it always uses this post's type and foreign_key
        // together with the current page.
        mPresenter.getCommendList(type,foreign_key,"",page);
        Glide.with(this)
                .load(data.getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        if (data.getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }
        tvName.setText(data.getNick_name());
        ratingBar.setRating(data.getKaopu());
        tvService.setText("累计服务" + data.getService_count() + "次");
        tvTime.setText(data.getFormat_time());
        tvPrice.setText(data.getGet_price());
        tvTitle.setText(data.getIssue_title());
        nineGridLayout.setUrlList(data.getIssue_image());
        tvLooknum.setText(data.getIssue_view_num()+"");
        // The like state from the server replaces any local value on every load, including refresh
        // and load-more.
        is_zan = data.getIssue_zan();
        if (is_zan == 1) {
            ivZan.setImageResource(R.mipmap.detail_ico_prised);
            tvZan.setText("已送");
            tvZan.setTextColor(ContextCompat.getColor(this, R.color.red));
        } else {
            ivZan.setImageResource(R.mipmap.detail_ico_prise);
            tvZan.setText("送财运");
            tvZan.setTextColor(ContextCompat.getColor(this, R.color.color_333));
        }
        getList.clear();
        getList.addAll(data.getGet_list());
        hbDetailAdapter.setDataList(getList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; when it is 16, comments are reloaded from page 1 so a
        // newly posted comment appears.
        if (resultCode == 16) {
            page = 1;
            mPresenter.getCommendList(type,foreign_key,"",page);
        }
    }

    private void hideKeyboard() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both checks avoid hiding the keyboard when nothing has focus or the focused view is not
        // attached to a window.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
