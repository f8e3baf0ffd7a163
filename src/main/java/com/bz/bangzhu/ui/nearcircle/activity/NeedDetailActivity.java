/*
 * Shows one posted need: the poster's profile, the need's details and applicants in a list header,
 * and a paged comment list below, with actions to follow, collect, apply, call, chat, share,
 * navigate and delete. Requests go through NeedDetailPresenter, which answers through the
 * NeedDetailView callbacks implemented at the bottom. The detail request comes first, and its
 * success handler then asks for the comments. The 1/0 flags for follow, collect and order state
 * are set by setUI and flipped by the success handlers, and click handlers read them to choose
 * between the add and remove requests. The page counter and loadingMore are shared by refresh,
 * load-more, the comment callbacks and handleError.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OnCommentItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.CommentListData;
import com.bz.bangzhu.bean.NeedDetailData;
import com.bz.bangzhu.msg.activity.ChatActivity;
import com.bz.bangzhu.msg.jiguang.entity.Event;
import com.bz.bangzhu.msg.jiguang.entity.EventType;
import com.bz.bangzhu.ui.activity.CommentActivity;
import com.bz.bangzhu.ui.adapter.CommentListAdapter;
import com.bz.bangzhu.ui.adapter.TagListAdapter;
import com.bz.bangzhu.ui.nearcircle.adapter.HeadImgAdapter;
import com.bz.bangzhu.ui.p.NeedDetailPresenter;
import com.bz.bangzhu.ui.v.NeedDetailView;
import com.bz.bangzhu.utils.MapUtils;
import com.bz.bangzhu.utils.ShareUtils;
import com.bz.bangzhu.utils.ShowUtils;
import com.bz.bangzhu.view.MyNineGridLayout;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NeedDetailActivity extends BaseActivity implements NeedDetailView {
    /**
     * The activity itself, used as the Context for intents and dialogs built inside anonymous
     * classes and lambdas, where a bare this would point at the inner object.
     */
    private NeedDetailActivity TAG = this;
    /**
     * Id of the need, read from the "id" extra; it is the foreign_key for comments and the key for
     * collect, order and delete requests.
     */
    private String id = "";
    private View headView;
    private CommentListAdapter mAdapter;
    private LinearLayoutManager manager, manager1;
    private TagListAdapter tagAdapter;
    private HeadImgAdapter headImgAdapter;
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mMptyView;
    @BindView(R.id.butNeedApply)
    Button butApply;
    @BindView(R.id.ivNeedCollect)
    ImageView ivCollect;
    @BindView(R.id.tvNeedCollect)
    TextView tvCollect;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private RecyclerView rvTag, recyclerView;
    private FrameLayout flHead;
    private ImageView ivHead, ivSex;
    private TextView tvName, tvZhiye, tvBudget, tvEndtime;
    private TextView tvAddress, tvApply, tvComment, tvService, tvJuli, tvCare, tvTitle;
    private RatingBar ratingBar;
    private LinearLayout linApply, linMap;
    private MyNineGridLayout nineGridLayout;
    /**
     * A value of 1 means followed, collected or already ordered, and any other value means not;
     * click handlers read these fields only at click time.
     */
    private int isCare, isCollect, isOrder, type, city, hint;
    private double lat, lng;
    /**
     * Cached from the last detail response so that dialogs and click handlers opened later can use
     * them without another request.
     */
    private String tel, pay_price, budget, unit, end_time, address, nickname, title, url, im_account;
    private List<String> imgList = new ArrayList<>();
    int user_id;
    /**
     * These are reassigned each time showRelayDialog inflates a new share dialog, so they always
     * point at the most recent one.
     */
    LinearLayout linRelay1, linRelay2, linRelay3, linRelay4, linRelay5;
    NeedDetailPresenter mPresenter;
    /**
     * True from the moment load-more increments page until the comment list arrives or the request
     * fails; handleError uses it to know whether the page counter has to be moved back.
     */
    private boolean loadingMore;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_nearcircle_need_detail;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("需求详情");
        // The overflow icon opens the delete, complain and share sheet; id, user_id and url are
        // read when it is tapped, so they carry the detail's values once setUI has run.
        getIvRight().setImageResource(R.mipmap.ico_morepot);
        getIvRight().setOnClickListener(v -> showDialogMore(id, String.valueOf(user_id), url));
        // The id must be read here, before initData uses it for the first detail request.
        id = getIntent().getStringExtra("id");
        mPresenter = new NeedDetailPresenter(this, this);
        // Builds the list adapter and the header views that setUI fills later.
        setAdapter();
    }

    @Override
    public void initData() {
        // Only the detail is requested here; sucessNeedDetail then requests the comments for the
        // current page.
        mPresenter.getNeedInfo(id);
    }

    /**
     * Wires the comment list: the LRecyclerView wrapper adapter, comment row callbacks,
     * pull-to-refresh and load-more, then the header view.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentListAdapter(this);
        // The wrapper adds header and footer rows around CommentListAdapter, so wrapper positions
        // and data indexes differ; sucessZan converts between them.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        // Tapping a comment row opens its reply thread, passing type "1", the need id as
        // foreign_key, and the comment's own id and author.
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> startActivity(new Intent(TAG, CommentListActivity.class)
                .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id()))
                .putExtra("type", "1").putExtra("foreign_key", id)
                .putExtra("comment_id", String.valueOf(mAdapter.getDataList().get(position).getId()))));
        mAdapter.setOnCommentItemClickListener(new OnCommentItemClickListener() {
            @Override
            public void onItemHead(View view, int position) {
                startActivity(new Intent(NeedDetailActivity.this, BangZhuDetialActivity.class)
                        .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id())));
            }

            @Override
            public void onItemComment(View view, int position) {
                startActivity(new Intent(TAG, CommentListActivity.class)
                        .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id()))
                        .putExtra("type", "1").putExtra("foreign_key", id)
                        .putExtra("comment_id", String.valueOf(mAdapter.getDataList().get(position).getId())));
            }

            @Override
            public void onItemZan(View view, int position) {
                // An is_zan of 1 means the user has already liked the comment, so removal asks for
                // confirmation first; the row position is passed on so the success callback can
                // update that one row.
                if (mAdapter.getDataList().get(position).getIs_zan() == 1) {
                    ShowUtils.showDialog(TAG, "提示", "确定取消添财气？", "确定", new ShowUtils.OnDialogListener() {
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
                // Comment id and author id are passed as strings so the sheet can compare the
                // author with the logged-in user.
                showDialogComplaint(String.valueOf(mAdapter.getDataList().get(position).getId()),
                        String.valueOf(mAdapter.getDataList().get(position).getUser_id()), position);
            }
        });
        // Refresh resets to page 1 and reloads the whole detail; its success handler then loads
        // page 1 of comments, which clears the old rows.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            mPresenter.getNeedInfo(id);
        });
        // Page is incremented before the request. If it fails, handleError moves it back, so page
        // 2 becomes 3 and then 2 again, and the next load-more asks for page 3 once more.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            loadingMore = true;
            mPresenter.getCommendList("1", id, "", page);
        });
        // This has to run after lRecyclerViewAdapter is created, because the header is added to
        // that wrapper.
        setHeadView();
    }

    public void setHeadView() {
        // Inflated with no parent, then handed to the wrapper adapter as its header row; every
        // header widget below is found inside it.
        headView = LayoutInflater.from(this).inflate(R.layout.head_nearcircle_need_detail, null);
        lRecyclerViewAdapter.addHeaderView(headView);
        rvTag = headView.findViewById(R.id.rvTag);
        recyclerView = headView.findViewById(R.id.rv_need_apply);
        flHead = headView.findViewById(R.id.flNeedHead);
        ivHead = headView.findViewById(R.id.ivNeedHead);
        ivSex = headView.findViewById(R.id.ivItemNeedSex);
        tvName = headView.findViewById(R.id.tvNeedName);
        tvZhiye = headView.findViewById(R.id.tvNeedZhiye);
        ratingBar = headView.findViewById(R.id.ratingBar);
        tvService = headView.findViewById(R.id.tvNeedService);
        tvJuli = headView.findViewById(R.id.tvNeedJuli);
        tvCare = headView.findViewById(R.id.tvNeedCare);
        tvTitle = headView.findViewById(R.id.tvNeedTitle);
        tvBudget = headView.findViewById(R.id.tvNeedBudget);
        tvEndtime = headView.findViewById(R.id.tvNeedEndtime);
        nineGridLayout = headView.findViewById(R.id.nineGridView);
        linMap = headView.findViewById(R.id.linNeedMap);
        tvAddress = headView.findViewById(R.id.tvNeedAddress);
        tvApply = headView.findViewById(R.id.tvNeedApplyer);
        linApply = headView.findViewById(R.id.linNeedApplyer);
        tvComment = headView.findViewById(R.id.tvNeedComment);
        // Tapping the poster's avatar opens that user's profile; user_id is 0 until the detail has
        // loaded.
        flHead.setOnClickListener(v -> {
            startActivity(new Intent(TAG, BangZhuDetialActivity.class)
                    .putExtra("user_id", String.valueOf(user_id)));
        });
        tvCare.setOnClickListener(v -> {
            // isCare decides between unfollowing, which needs confirmation, and following; the
            // success callbacks flip isCare so the next tap sends the opposite request.
            if (isCare == 1) {
                ShowUtils.showDialog(this, "提示", "是否取消关注", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        mPresenter.postOffCare(String.valueOf(user_id));
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                mPresenter.postAddCare(String.valueOf(user_id));
            }
        });
        // Opens the full applicant list for this need.
        linApply.setOnClickListener(v -> startActivity(new Intent(this, ApplyUserActivity.class).putExtra("id", id)));
        // The comment screen is started with request code 16, and onActivityResult reloads the
        // comments when a result code of 16 comes back.
        tvComment.setOnClickListener(v -> startActivityForResult(new Intent(this, CommentActivity.class)
                .putExtra("type", "1").putExtra("foreign_key", id)
                .putExtra("comment_id", ""), 16));
        // Uses the coordinates cached by setUI; before the detail arrives, or when lat or lng was
        // empty, they are 0.
        linMap.setOnClickListener(v -> setDialogMap(lng, lat, address));
        setHeadAdapter();
    }

    /**
     * Two LayoutManager objects are needed because one manager can serve only one RecyclerView;
     * both lists scroll horizontally.
     */
    public void setHeadAdapter() {
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(manager);
        tagAdapter = new TagListAdapter(this);
        rvTag.setAdapter(tagAdapter);
        recyclerView.setLayoutManager(manager1);
        headImgAdapter = new HeadImgAdapter(this);
        recyclerView.setAdapter(headImgAdapter);
        // Tapping an applicant's avatar opens that applicant's profile.
        headImgAdapter.setOnItemClickListener((view, position) -> startActivity(new Intent(this, BangZhuDetialActivity.class)
                .putExtra("user_id", String.valueOf(headImgAdapter.getDataList().get(position).getUser_id()))));
    }


    /**
     * Butterknife binds this handler to the four buttons of the bottom action bar.
     */
    @OnClick({R.id.linNeedCall, R.id.linNeedMsg, R.id.linNeedCollect, R.id.butNeedApply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.butNeedApply:
                // An isOrder of 1 means the order was already taken, so only a message is shown;
                // otherwise the order request goes out, and sucessApply sets the flag.
                if (isOrder == 1) {
                    showMessage("已接单");
                } else {
                    mPresenter.postOrderNeed(id);
                }
                break;
            case R.id.linNeedCall:
                // ACTION_CALL needs CALL_PHONE at runtime. Without it, the permission is requested
                // with code 1, and onRequestPermissionsResult opens the call dialog once the user
                // grants it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    int PERMISSION_REQUEST_CALL_PHONE = 1;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CALL_PHONE);
                } else {
                    showDialog(tel);
                }
                break;
            case R.id.linNeedCollect:
                // Same flag pattern as follow: removing a collection needs confirmation and adding
                // does not, and type "1" marks the collected item as a need.
                if (isCollect == 1) {
                    ShowUtils.showDialog(this, "提示", "是否取消收藏", "确定", new ShowUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            mPresenter.postOffCollect("1", id);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    mPresenter.postAddCollect("1", id);
                }
                break;
            case R.id.linNeedMsg:
                // The chat opens only after the poster's IM account has been looked up on
                // JMessage.
                getJMessageUesrInfo(im_account);
                break;
        }
    }

    public void showDialog(String tel) {
        // An empty or null number shows a message instead of the confirmation.
        if (TextUtils.isEmpty(tel)) {
            showMessage("没有电话");
            return;
        }
        ShowUtils.showDialog(this, "提示", "确定拨打电话：" + tel, "确定", new ShowUtils.OnDialogListener() {
            @Override
            public void confirm() {
                callPhone(tel);
            }

            @Override
            public void cancel() {
            }
        });

    }

    public void callPhone(String phoneNum) {
        // ACTION_CALL dials at once instead of opening the dialer, which is why every call goes
        // through the permission check and the confirmation first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    public void getJMessageUesrInfo(String username) {
        // The lookup is asynchronous, and the chat screen is started from the callback once the
        // user info has arrived.
        JMessageClient.getUserInfo(username, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo mUserInfo) {
                // A failed lookup or a null user info shows a message and opens no chat.
                if (responseCode != 0 || mUserInfo == null) {
                    showMessage("暂时无法发起聊天");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(NeedDetailActivity.this, ChatActivity.class);
                intent.putExtra("targetId", mUserInfo.getUserName());
                intent.putExtra("targetAppKey", mUserInfo.getAppKey());
                // The chat title falls back from the note name to the nickname to the user name;
                // with an empty note name and the nickname "A", the title is "A".
                String notename = mUserInfo.getNotename();
                if (TextUtils.isEmpty(notename)) {
                    notename = mUserInfo.getNickname();
                    if (TextUtils.isEmpty(notename)) {
                        notename = mUserInfo.getUserName();
                    }
                }
                intent.putExtra("conv_title", notename);
                Conversation conv = JMessageClient.getSingleConversation(mUserInfo.getUserName(),
                        mUserInfo.getAppKey());
                // An existing single conversation is reused. A new one is created only when none
                // exists, and an event is posted so EventBus subscribers learn of it before the
                // chat opens.
                if (conv == null) {
                    conv = Conversation.createSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
                    // 发送创建会话的通知
                    EventBus.getDefault().post(new Event.Builder()
                            .setType(EventType.createConversation)
                            .setConversation(conv)
                            .build());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Colours come from Resources.getColor, here and in the success handlers, since
     * Context.getColor needs API 23.
     */
    @SuppressLint({"SetTextI18n", "NewApi"})
    public void setUI(NeedDetailData data) {
        // Copies the response into the activity's fields for later clicks and dialogs, then
        // renders the header and the bottom bar from them.
        type = data.getType();
        title = data.getTitle();
        imgList = data.getImage();
        tel = data.getTel();
        pay_price = data.getPay_price();
        budget = data.getBudget();
        unit = data.getUnit();
        hint = data.getHint();
        // A missing or empty lat or lng is kept as 0; parseDouble would throw on it.
        lat = TextUtils.isEmpty(data.getLat()) ? 0 : Double.parseDouble(data.getLat());
        lng = TextUtils.isEmpty(data.getLng()) ? 0 : Double.parseDouble(data.getLng());
        end_time = data.getEnd_time();
        city = data.getCity();
        address = data.getAddress();
        nickname = data.getNick_name();
        user_id = data.getUser_id();
        url = data.getPhoto_path();
        isCare = data.getIs_care();
        isCollect = data.getIs_collect();
        isOrder = data.getIs_order();
        im_account = data.getIm_account();
        // The avatar is circle-cropped, and the default avatar is shown if loading fails.
        Glide.with(this).load(data.getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.mipmap.ic_default_avatar)).into(ivHead);
        // Only a sex of 1 shows the male icon; any other value shows the female icon.
        if (data.getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }
        tvName.setText(data.getNick_name() + "·");
        ratingBar.setRating(data.getKaopu());
        tvService.setText("累计服务" + data.getService_count() + "次");
        tvJuli.setText(data.getJuli() + "km");
        // These three branches draw the same states as the follow, collect and apply success
        // handlers, so both places have to change together.
        if (isCare == 1) {
            tvCare.setText("已关注");
            tvCare.setTextColor(getResources().getColor(R.color.color_333));
            tvCare.setBackgroundResource(R.drawable.bg_gray);
        } else {
            tvCare.setText("关注");
            tvCare.setTextColor(getResources().getColor(R.color.white));
            tvCare.setBackgroundResource(R.drawable.bg_red);
        }
        if (isCollect == 1) {
            ivCollect.setImageResource(R.mipmap.detail_tab_icon_collected);
            tvCollect.setText("已收藏");
            tvCollect.setTextColor(getResources().getColor(R.color.red));
        } else {
            ivCollect.setImageResource(R.mipmap.detail_tab_icon_collect);
            tvCollect.setText("收藏");
            tvCollect.setTextColor(getResources().getColor(R.color.color_333));
        }
        if (isOrder == 1) {
            butApply.setText("已接单");
            butApply.setTextColor(getResources().getColor(R.color.color_333));
            butApply.setBackgroundResource(R.color.bg_gray);
        } else {
            butApply.setText("申请接单");
            butApply.setTextColor(getResources().getColor(R.color.white));
            butApply.setBackgroundResource(R.color.red);
        }
        tvTitle.setText(title);
        tvBudget.setText(budget);
        tvEndtime.setText("截止时间：" + end_time);
        tvAddress.setText(address);
        // The applicant count in the label and the avatar row both come from the same applyer
        // list, so they always agree.
        tvApply.setText("申请人（" + data.getApplyer().size() + "）");
        nineGridLayout.setUrlList(imgList);
        // Clearing first makes a refresh replace the tags and applicants instead of adding them to
        // the old ones.
        tagAdapter.clear();
        tagAdapter.addAll(data.getTag());
        headImgAdapter.clear();
        headImgAdapter.addAll(data.getApplyer());
    }

    /**
     * Bottom sheet for one comment. When the comment's author matches getUserId_2(), the button
     * deletes the comment, passing position so sucessOffComment can remove the row; otherwise it
     * is labelled as a complaint and only shows a message.
     */
    public void showDialogComplaint(String id, String user_id, int position) {
        Dialog dialog = new Dialog(TAG, R.style.DialogTheme);
        View view = View.inflate(TAG, R.layout.dialog_complaint, null);
        TextView tvDialog = view.findViewById(R.id.tvDialog);
        TextView tvCancle = view.findViewById(R.id.tvDialogCancel);
        if (user_id.equals(getUserId_2())) {
            tvDialog.setText("删除");
        } else {
            tvDialog.setText("投诉");
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrap-content height makes the dialog a sheet that
        // slides up from the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        tvDialog.setOnClickListener(v -> {
            if (user_id.equals(getUserId_2())) {
                mPresenter.postDelComment(id, position);
            } else {
                showMessage("投诉成功");
            }
            dialog.dismiss();
        });
        tvCancle.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Same sheet layout as the comment sheet, with the share row made visible; for the need's own
     * poster, delete removes the whole need, and sucessDelNeed then closes the screen.
     */
    public void showDialogMore(String id, String user_id, String url) {
        Dialog dialog = new Dialog(TAG, R.style.DialogTheme);
        View view = View.inflate(TAG, R.layout.dialog_complaint, null);
        LinearLayout linRelay = view.findViewById(R.id.linDialogRelay);
        TextView tvDialog = view.findViewById(R.id.tvDialog);
        TextView tvCancle = view.findViewById(R.id.tvDialogCancel);
        linRelay.setVisibility(View.VISIBLE);
        if (user_id.equals(getUserId_2())) {
            tvDialog.setText("删除");
        } else {
            tvDialog.setText("投诉");
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        linRelay.setOnClickListener(v -> {
            // The share dialog is opened first, and then this sheet is dismissed.
            showRelayDialog(title, nickname, url);
            dialog.dismiss();
        });
        tvDialog.setOnClickListener(v -> {
            if (user_id.equals(getUserId_2())) {
                mPresenter.postDelNeed(id);
            } else {
                showMessage("投诉成功");
            }
            dialog.dismiss();
        });
        tvCancle.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * The first share option is hidden; the other four share the same title, share link, content
     * (the poster's nickname) and image url, and report through platformActionListener.
     */
    public void showRelayDialog(String title, String content, String url) {
        Dialog dialog = new Dialog(TAG, R.style.DialogTheme);
        View view = View.inflate(TAG, R.layout.dialog_relay, null);
        linRelay1 = view.findViewById(R.id.linRelay1);
        linRelay2 = view.findViewById(R.id.linRelay2);
        linRelay3 = view.findViewById(R.id.linRelay3);
        linRelay4 = view.findViewById(R.id.linRelay4);
        linRelay5 = view.findViewById(R.id.linRelay5);
        linRelay1.setVisibility(View.GONE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        linRelay2.setOnClickListener(v -> {
            ShareUtils.shareQQ(title, "http://app.example/api/index/share", content, url, platformActionListener);
            dialog.dismiss();
        });
        linRelay3.setOnClickListener(v -> ShareUtils.shareWechat(title, "http://app.example/api/index/share", content, url, platformActionListener));
        linRelay4.setOnClickListener(v -> ShareUtils.sharepyq(title, "http://app.example/api/index/share", content, url, platformActionListener));
        linRelay5.setOnClickListener(v -> ShareUtils.shareWeibo(title, "http://app.example/api/index/share", content, url, platformActionListener));
    }

    /**
     * Share results are only logged, and the user sees no message.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.e("bangzhu", "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.e("bangzhu", "分享失败" + throwable.getMessage() + "   i = " + i);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.e("bangzhu", "分享取消");
        }
    };

    /**
     * Each button checks that its map app is installed, opens navigation to the need's coordinates
     * and address or shows a message, and dismisses the dialog either way.
     */
    public void setDialogMap(double lng, double lat, String adr) {
        Dialog dialog = new Dialog(TAG, R.style.DialogTheme);
        View view = View.inflate(TAG, R.layout.dialog_map, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // The buttons are looked up through the dialog after setContentView, since they live in
        // the inflated dialog layout.
        Button butMap1 = dialog.findViewById(R.id.butMap1);
        butMap1.setOnClickListener(v -> {
            if (MapUtils.isGdMapInstalled()) {
                MapUtils.openGaoDeNavi(TAG, 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装高德地图");
            }
            dialog.dismiss();
        });
        Button butMap2 = dialog.findViewById(R.id.butMap2);
        butMap2.setOnClickListener(v -> {
            if (MapUtils.isBaiduMapInstalled()) {
                MapUtils.openBaiDuNavi(TAG, 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装百度地图");
            }
            dialog.dismiss();
        });
        Button butMap3 = dialog.findViewById(R.id.butMap3);
        butMap3.setOnClickListener(v -> {
            if (MapUtils.isTencentMapInstalled()) {
                MapUtils.openTencentMap(TAG, 0, 0, null, lat, lng, adr);
            } else {
                showMessage("尚未安装腾讯地图");
            }
            dialog.dismiss();
        });
    }

    @Override
    public void sucessNeedDetail(NeedDetailData data) {
        // The comment request goes out before the header is drawn; after a refresh, page is 1
        // here, so the comment callback clears the old rows.
        mPresenter.getCommendList("1", id, "", page);
        setUI(data);
    }

    @Override
    public void sucessCommentList(ArrayList<CommentListData> data) {
        // The page size is 10: a response with 10 comments leaves load-more on, while a response
        // with 4 ends it through setNoMore.
        lRecyclerView.refreshComplete(10);
        loadingMore = false;
        // Page 1 means a refresh or reload, so the list is replaced; later pages are appended.
        if (page == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(data);
        lRecyclerView.setNoMore(data.size() < 10);
    }

    @Override
    @SuppressLint("NewApi")
    public void sucessAddCare(String msg) {
        // Flipping the flag here is what makes the next tap on the follow button send the opposite
        // request.
        isCare = 1;
        showMessage(msg);
        tvCare.setText("已关注");
        tvCare.setTextColor(getResources().getColor(R.color.color_333));
        tvCare.setBackgroundResource(R.drawable.bg_gray);
    }

    @Override
    @SuppressLint("NewApi")
    public void sucessOffCare(String msg) {
        isCare = 0;
        showMessage(msg);
        tvCare.setText("关注");
        tvCare.setTextColor(getResources().getColor(R.color.white));
        tvCare.setBackgroundResource(R.drawable.bg_red);
    }

    @Override
    public void sucessZan(String msg, int position) {
        showMessage(msg);
        // Only the like flag of the cached row changes. The data index is mapped to the wrapper's
        // position, which counts the header rows, and the "iszan" payload lets the adapter redraw
        // just that part of the row.
        CommentListData bean = mAdapter.getDataList().get(position);
        bean.setIs_zan(1);
        mAdapter.getDataList().set(position, bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, position), "iszan");
    }

    @Override
    public void sucessOffZan(String msg, int position) {
        showMessage(msg);
        CommentListData bean = mAdapter.getDataList().get(position);
        bean.setIs_zan(0);
        mAdapter.getDataList().set(position, bean);
        lRecyclerViewAdapter.notifyItemChanged(lRecyclerViewAdapter.getAdapterPosition(false, position), "iszan");
    }

    @Override
    public void sucessOffComment(String msg, int position) {
        showMessage(msg);
        // Position is the data index that was passed in when the delete was requested from the
        // comment sheet.
        mAdapter.remove(position);
    }

    @Override
    public void sucessDelNeed(String msg) {
        showMessage(msg);
        // The need no longer exists, so the detail screen is closed.
        finish();
    }

    @Override
    @SuppressLint("NewApi")
    public void sucessAddCollect(String msg) {
        // Collect state is set here and drawn to match the collected branch in setUI.
        isCollect = 1;
        showMessage(msg);
        tvCollect.setText("已收藏");
        tvCollect.setTextColor(getResources().getColor(R.color.red));
        ivCollect.setImageResource(R.mipmap.detail_tab_icon_collected);
    }

    @Override
    @SuppressLint("NewApi")
    public void sucessOffCollect(String msg) {
        isCollect = 0;
        showMessage(msg);
        tvCollect.setText("收藏");
        tvCollect.setTextColor(getResources().getColor(R.color.color_333));
        ivCollect.setImageResource(R.mipmap.detail_tab_icon_collect);
    }

    @Override
    @SuppressLint("NewApi")
    public void sucessApply(String msg) {
        // Once the order is taken, the button shows the taken state, and later taps only show a
        // message.
        isOrder = 1;
        showMessage(msg);
        butApply.setText("已接单");
        butApply.setTextColor(getResources().getColor(R.color.color_333));
        butApply.setBackgroundResource(R.color.bg_gray);
    }

    @Override
    public void error(String str) {
        showMessage(str);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This request code has to stay equal to the one passed to requestPermissions in onClick.
        int PERMISSION_REQUEST_CALL_PHONE = 1;
        if (requestCode == PERMISSION_REQUEST_CALL_PHONE) {
            // grantResults can be empty when the permission request is interrupted, so its length
            // is checked before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDialog(tel);
            } else {
                showMessage("Permission Denied");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the comment list is reloaded from page 1; the header is not requested again.
        if (resultCode == 16) {
            page = 1;
            mPresenter.getCommendList("1", id, "", page);
        }
    }


}
