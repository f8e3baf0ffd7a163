/*
 * Shows one service listing, picked by the "id" extra, as a header above a paged list of its
 * comments, and handles the actions on it: follow, collect, like, delete or complain, share, map
 * navigation, calling, chat and ordering. ServiceDetailPresenter sends the requests and answers
 * through the ServiceDetailView callbacks here. Each successful detail load then requests the
 * comments for the current page. setUI copies the detail into fields that later click handlers for
 * order, call, chat, share and map read at tap time. The inherited page counter is shared by
 * refresh, load-more and the comment callbacks, and follow and collect states flip only when the
 * server confirms.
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
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.view.ViewGroup;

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
import com.bz.bangzhu.bean.ServiceDetailData;
import com.bz.bangzhu.msg.activity.ChatActivity;
import com.bz.bangzhu.msg.jiguang.entity.Event;
import com.bz.bangzhu.msg.jiguang.entity.EventType;
import com.bz.bangzhu.ui.activity.CommentActivity;
import com.bz.bangzhu.ui.adapter.CommentListAdapter;
import com.bz.bangzhu.ui.adapter.TagListAdapter;
import com.bz.bangzhu.ui.order.OrderPlaceActivity;
import com.bz.bangzhu.ui.p.ServiceDetailPresenter;
import com.bz.bangzhu.ui.v.ServiceDetailView;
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

public class ServiceDetailActivity extends BaseActivity implements ServiceDetailView {

    /**
     * This activity itself, used as the Context for intents, dialogs and adapters, including
     * inside anonymous listeners where a bare this would mean the listener.
     */
    private ServiceDetailActivity TAG = this;
    ServiceDetailPresenter mPresenter;
    /**
     * Service id taken from the "id" extra in initView; sent with the detail, comment, collect and
     * delete requests and passed on as the comment foreign_key.
     */
    private String id = "";
    private int type;
    /**
     * Replaced wholesale by setUI with the detail's image list; its first entry becomes img for
     * the order screen.
     */
    private List<String> imgList = new ArrayList<>();//图片列表
    private List<String> tagList = new ArrayList<>();
    /**
     * The fields from here to im_account are written only by setUI, so until the first detail load
     * succeeds they hold defaults (null or 0).
     */
    private String title;
    private String suffer;
    private String remark;
    private String pay_price;
    private String price;
    private int service_type;
    private String service_time;
    private String pay_type;
    private int hint;
    private String tel;
    /**
     * Publisher's user id; it is 0 before the detail arrives, so the more menu and the head click
     * would pass "0" in that window.
     */
    int user_id;
    private String nickname;
    private String im_account;
    /**
     * 1 means followed or collected, any other value means not; set from the detail, then switched
     * only by the add/off success callbacks.
     */
    private int isCare, isCollect;
    /**
     * Bottom bar views bound by ButterKnife; onClick dispatches on these ids.
     */
    @BindView(R.id.linServiceCall)
    LinearLayout linCall;
    @BindView(R.id.ivServiceCollect)
    ImageView ivCollect;
    @BindView(R.id.tvServiceCollect)
    TextView tvCollect;
    @BindView(R.id.butServiceApply)
    Button butApply;
    @BindView(R.id.linServiceCollect)
    LinearLayout linCollect;
    @BindView(R.id.linServiceMsg)
    LinearLayout linMsg;

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    /**
     * Wraps mAdapter to add the header and the refresh and load-more rows, so its positions differ
     * from data positions in mAdapter.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private CommentListAdapter mAdapter;

    /**
     * Header views live in the separately inflated head_service_detail layout, so they are looked
     * up in setHeadView instead of bound by ButterKnife.
     */
    private View headView;
    private FrameLayout flHead;
    private ImageView ivHead, ivSex;
    private TextView tvName;
    private RatingBar ratingBar;
    private TextView tvService;
    private RecyclerView rvTag;
    private TagListAdapter tagAdapter;
    private TextView tvJuli;
    private TextView tvCare;
    private TextView tvTitle;
    private TextView tvPrice, tvPay_price;
    private MyNineGridLayout nineGridLayout;//图片控件
    private TextView tvAddress;
    private TextView tvComment;
    private LinearLayout linNeedMap;
    private TextView tvSuffer;
    private TextView tvRemark;
    private String address;
    /**
     * Filled by setUI, and 0 when the detail's value is empty; read by the map button at tap time.
     */
    private double lat, lng;
    /**
     * First image URL, or "" when the service has no images; sent to the order screen.
     */
    private String img;
    /**
     * Holds the publisher's photo path from the detail and is passed to the share dialog.
     */
    private String url;
    /**
     * True from a load-more request until the comment success or handleError, so only a failed
     * load-more winds page back.
     */
    private boolean loadingMore;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_service_detail;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("服务详情");
        getIvRight().setImageResource(R.mipmap.ico_morepot);
        // The lambda reads id, user_id and url when tapped, not now, so it sees what setUI has
        // stored by then.
        getIvRight().setOnClickListener(v -> showDialogMore(id, String.valueOf(user_id), url));
        id = getIntent().getStringExtra("id");
        mPresenter = new ServiceDetailPresenter(this, this);
        // Builds the list and its header; setUI writes into those header views, so this must run
        // before any detail response arrives.
        setAdapter();
    }

    @Override
    public void initData() {
        // First load; its success callback chains the comment request for the current page.
        mPresenter.getServiceInfo(id);
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentListAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Puts the list into its refreshing state; it is closed by refreshComplete in
        // sucessCommentList, error or handleError.
        lRecyclerView.refresh();
        // Refresh starts again at page 1 and reloads the detail too; the chained comment fetch for
        // page 1 then clears the list before adding.
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            mPresenter.getServiceInfo(id);
        });
        // page is advanced before the request; if it fails, handleError moves it back, e.g. page 2
        // becomes 3, then returns to 2.
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            loadingMore = true;
            mPresenter.getServiceInfo(id);
        });
        // Tapping a comment row opens its thread, identified by type "3", the service id as
        // foreign_key and the comment id.
        lRecyclerViewAdapter.setOnItemClickListener(((view, position) ->
                startActivity(new Intent(TAG, CommentListActivity.class)
                        .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id()))
                        .putExtra("type", "3")
                        .putExtra("foreign_key",id)
                        .putExtra("comment_id", String.valueOf(mAdapter.getDataList().get(position).getId())))
        ));
        mAdapter.setOnCommentItemClickListener(new OnCommentItemClickListener() {
            @Override
            public void onItemHead(View view, int position) {
                startActivity(new Intent(ServiceDetailActivity.this, BangZhuDetialActivity.class)
                        .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id()))
                );
            }

            @Override
            public void onItemComment(View view, int position) {
                startActivity(new Intent(TAG, CommentListActivity.class)
                        .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id()))
                        .putExtra("type", "3")
                        .putExtra("foreign_key", id)
                        .putExtra("comment_id", String.valueOf(mAdapter.getDataList().get(position).getId())));
            }

            @Override
            public void onItemZan(View view, int position) {
                // is_zan 1 means this comment is already liked, so a second tap unlikes after a
                // confirm; liking needs no confirm. The position goes to the presenter and returns
                // in the success callback to update that row.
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
                // Passes the comment id and its author id; the dialog decides between delete and
                // complaint from the author.
                showDialogComplaint(String.valueOf(mAdapter.getDataList().get(position).getId()), String.valueOf(mAdapter.getDataList().get(position).getUser_id()), position);
            }
        });
        // Needs lRecyclerViewAdapter, created above, because addHeaderView is called on it.
        setHeadView();
    }

    public void setHeadView() {
        // Inflated with no parent; addHeaderView attaches it as the list's first row.
        headView = LayoutInflater.from(this).inflate(R.layout.head_service_detail, null);
        lRecyclerViewAdapter.addHeaderView(headView);

        //布局
        flHead = headView.findViewById(R.id.flNeedHead);
        ivHead = headView.findViewById(R.id.ivNeedHead);
        ivSex = headView.findViewById(R.id.ivServiceSex);
        tvName = headView.findViewById(R.id.tvNeedName);
        ratingBar = headView.findViewById(R.id.ratingBar);
        tvService = headView.findViewById(R.id.tvNeedService);
        rvTag = headView.findViewById(R.id.rvTag);
        tvJuli = headView.findViewById(R.id.tvNeedJuli);
        tvCare = headView.findViewById(R.id.tvNeedCare);
        tvTitle = headView.findViewById(R.id.tvNeedTitle);
        tvPrice = headView.findViewById(R.id.tvServicePrice);
        tvPay_price = headView.findViewById(R.id.tvServicePay_price);
        nineGridLayout = headView.findViewById(R.id.nineGridView);
        tvAddress = headView.findViewById(R.id.tvNeedAddress);
        tvComment = headView.findViewById(R.id.tvNeedComment);
        linNeedMap = headView.findViewById(R.id.linServiceMap);
        tvSuffer = headView.findViewById(R.id.tvNeedSuffer);
        tvRemark = headView.findViewById(R.id.tvNeedRemark);
        //点击事件
        flHead.setOnClickListener(v -> startActivity(new Intent(TAG, BangZhuDetialActivity.class)
                .putExtra("user_id", String.valueOf(user_id))));
        // isCare chooses unfollow (after a confirm) or follow; the button's text and colours
        // change only in sucessAddCare or sucessOffCare.
        tvCare.setOnClickListener(v -> {
            if (isCare == 1) {
                ShowUtils.showDialog(this, "提示", "是否取消关注?", "确定", new ShowUtils.OnDialogListener() {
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
        // Opens the comment editor with request code 16; onActivityResult reloads comments when
        // the result code is 16.
        tvComment.setOnClickListener(v -> startActivityForResult(
                new Intent(this, CommentActivity.class).
                        putExtra("type", "3").
                        putExtra("foreign_key", id).
                        putExtra("comment_id", ""), 16));
        // Reads lng, lat and address at tap time; they stay 0 and null until setUI runs.
        linNeedMap.setOnClickListener(v -> setDialogMap(lng, lat, address));
        // Sets up tagAdapter here so it exists before setUI fills it with tags.
        setHeadAdapter();
    }

    public void setHeadAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(TAG);
        // Tags are shown as a single horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(manager);
        tagAdapter = new TagListAdapter(TAG);
        rvTag.setAdapter(tagAdapter);
    }


    /**
     * The parameters shadow the id and user_id fields and refer to the tapped comment. The
     * own-comment branch deletes it through the presenter, and sucessOffComment removes the row at
     * position.
     */
    public void showDialogComplaint(String id, String user_id, int position) {
        final Dialog dialog = new Dialog(TAG, R.style.DialogTheme);
        View view = View.inflate(TAG, R.layout.dialog_complaint, null);
        TextView tvDialog = view.findViewById(R.id.tvDialog);
        TextView tvCancle = view.findViewById(R.id.tvDialogCancel);
        // getUserId_2 is compared as a string, which is why callers pass ids through
        // String.valueOf.
        if (user_id.equals(getUserId_2())) {
            tvDialog.setText("删除");
        } else {
            tvDialog.setText("投诉");
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // A full-width sheet at the bottom, as high as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
     * Uses the same layout as the comment dialog but makes its relay row visible; here the delete
     * action removes the whole service, and sucessDelSevice closes the screen.
     */
    public void showDialogMore(String id, String user_id, String url) {
        final Dialog dialog = new Dialog(TAG, R.style.DialogTheme);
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
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        linRelay.setOnClickListener(v -> {
            // Shares with the title field, the publisher's nickname as content and the url passed
            // in.
            showRelayDialog(title, nickname, url);
            dialog.dismiss();
        });
        tvDialog.setOnClickListener(v -> {
            if (user_id.equals(getUserId_2())) {
                mPresenter.postDelService(id);
            } else {
                showMessage("投诉成功");
            }
            dialog.dismiss();
        });
        tvCancle.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Reassigned on every showRelayDialog call, so they point at the rows of the most recent relay
     * dialog.
     */
    LinearLayout linRelay1, linRelay2, linRelay3, linRelay4, linRelay5;

    public void showRelayDialog(String  title,String content,String url) {
        final Dialog dialog = new Dialog(TAG, R.style.DialogTheme);
        View view = View.inflate(TAG, R.layout.dialog_relay, null);

        linRelay1 = view.findViewById(R.id.linRelay1);
        linRelay2 = view.findViewById(R.id.linRelay2);
        linRelay3 = view.findViewById(R.id.linRelay3);
        linRelay4 = view.findViewById(R.id.linRelay4);
        linRelay5 = view.findViewById(R.id.linRelay5);
        // The first share row of dialog_relay is hidden on this screen.
        linRelay1.setVisibility(View.GONE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Each visible row shares the same title, link, content and url to a different platform
        // through ShareUtils; outcomes go to platformActionListener.
        linRelay2.setOnClickListener(v -> {
            ShareUtils.shareQQ(title, "http://share.example/api/index/share",content,  url,  platformActionListener);
            dialog.dismiss();
        });
        linRelay3.setOnClickListener(v -> {
            ShareUtils.shareWechat(title, "http://share.example/api/index/share",content,url,  platformActionListener);
        });
        linRelay4.setOnClickListener(v -> ShareUtils.sharepyq(title, "http://share.example/api/index/share",content,  url,  platformActionListener));
        linRelay5.setOnClickListener(v -> ShareUtils.shareWeibo(title, "http://share.example/api/index/share",content,  url,  platformActionListener));
    }

    /**
     * ShareSDK result callback; it only logs, so the user sees nothing on success, failure or
     * cancel.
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
     * lng and lat shadow the fields, and the lambdas below use these parameters, passing lat
     * before lng to MapUtils. Each button checks that its map app is installed, shows a message
     * otherwise, and closes the dialog in both cases.
     */
    public void setDialogMap(double lng, double lat, String adr) {
        final Dialog dialog = new Dialog(TAG, R.style.DialogTheme);
        View view = View.inflate(TAG, R.layout.dialog_map, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        // Views are found through the dialog, which works because setContentView ran above.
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
    public void sucessServiceDetail(ServiceDetailData data) {
        // Requests comments with the current page before rendering: 1 after a refresh or first
        // load, the advanced value after load-more.
        mPresenter.getCommendList("3", id, "", page);
        setUI(data);
    }

    @Override
    public void sucessCommentList(ArrayList<CommentListData> data) {
        // Closes the refresh or load-more indicator; 10 is the page size, matching the setNoMore
        // check below.
        lRecyclerView.refreshComplete(10);
        loadingMore = false;
        // Page 1 replaces the list and later pages append. If a page returns 7 items,
        // setNoMore(true) stops load-more; exactly 10 keeps it on, and the next page may come back
        // empty.
        if (page == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(data);
        lRecyclerView.setNoMore(data.size() < 10);
    }

    @SuppressLint("NewApi")
    @Override
    public void sucessAddCare(String msg) {
        // The flag and look are switched only after the server confirms, using the same styling
        // setUI applies for a followed publisher.
        isCare = 1;
        showMessage(msg);
        tvCare.setText("已关注");
        // Colours come from Resources.getColor(int), since Context.getColor(int) exists only from
        // API 23.
        tvCare.setTextColor(getResources().getColor(R.color.color_333));
        tvCare.setBackgroundResource(R.drawable.bg_gray);
    }

    @SuppressLint("NewApi")
    @Override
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
        // Updates the existing bean's like flag and writes it back at the same data position.
        CommentListData bean = mAdapter.getDataList().get(position);
        bean.setIs_zan(1);
        mAdapter.getDataList().set(position, bean);
        // getAdapterPosition(false, position) maps the data position past the header rows, and the
        // "iszan" payload is sent with the change notice for that row.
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

    @SuppressLint("NewApi")
    @Override
    public void sucessAddCollect(String msg) {
        // Collect state and the bottom bar change only after the server confirms, matching setUI's
        // styling.
        isCollect = 1;
        showMessage(msg);
        ivCollect.setImageResource(R.mipmap.detail_tab_icon_collected);
        tvCollect.setText("已收藏");
        tvCollect.setTextColor(getResources().getColor(R.color.red));
    }

    @SuppressLint("NewApi")
    @Override
    public void sucessOffCollect(String msg) {
        isCollect = 0;
        showMessage(msg);
        ivCollect.setImageResource(R.mipmap.detail_tab_icon_collect);
        tvCollect.setText("收藏");
        tvCollect.setTextColor(getResources().getColor(R.color.color_333));
    }

    @Override
    public void sucessPay(String msg) {

    }

    @Override
    public void error(String msg) {
        // Closes the list indicator; page and loadingMore are not touched here.
        lRecyclerView.refreshComplete(10);
        showMessage(msg);
    }

    /**
     * A failed detail or comment request (any code other than 1) ends here, not in error(), so the
     * list's refresh or load-more state is closed here too, and a failed load-more moves page back.
     */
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
    public void sucessOffComment(String msg, int position) {
        showMessage(msg);
        // position is the data position passed from the complaint dialog.
        mAdapter.remove(position);
    }

    @Override
    public void sucessDelSevice(String msg) {
        showMessage(msg);
        // The service no longer exists, so the screen closes.
        finish();
    }

    @SuppressLint({"SetTextI18n", "NewApi"})
    public void setUI(ServiceDetailData data) {
        // Stores the detail in fields first; the order, call, chat, share and map handlers read
        // them later.
        type = data.getType();
        imgList = data.getImage();
        tagList = data.getTag();
        title = data.getTitle();
        suffer = data.getSuffer();
        remark = data.getRemark();
        pay_price = data.getPay_price();
        price = data.getPrice();
        service_type = data.getService_type();
        service_time = data.getService_time();
        pay_type = data.getPay_type();
        hint = data.getHint();
        tel = data.getTel();
        user_id = data.getUser_id();
        url=data.getPhoto_path();
        isCare = data.getIs_care();
        isCollect = data.getIs_collect();
        nickname = data.getNick_name();
        im_account = data.getIm_account();
        // A missing or empty lat or lng is kept as 0; parseDouble would throw on it.
        lat = TextUtils.isEmpty(data.getLat()) ? 0 : Double.parseDouble(data.getLat());
        lng = TextUtils.isEmpty(data.getLng()) ? 0 : Double.parseDouble(data.getLng());
        address = data.getAddress();
        // The first image, if any, is used as the order thumbnail.
        if (imgList.size() > 0) {
            img = data.getImage().get(0);
        } else {
            img = "";
        }

        // Loads the publisher photo as a circle, falling back to the default avatar if loading
        // fails.
        Glide.with(this).load(data.getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        // Only sex 1 shows the male icon; every other value shows the female one.
        if (data.getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }
        tvName.setText(data.getNick_name() + "·");
        ratingBar.setRating(data.getKaopu());
        tvService.setText("累计服务" + data.getService_count() + "次");
        // Clears before setting so a refresh does not stack old tags.
        tagAdapter.clear();
        tagAdapter.setDataList(tagList);
        tvJuli.setText(data.getJuli() + "km");
        tvTitle.setText(title);

        // Empty or null text shows a placeholder instead of a blank line.
        if (TextUtils.isEmpty(suffer)) {
            tvSuffer.setText("无");
        } else {
            tvSuffer.setText(suffer);
        }
        if (TextUtils.isEmpty(remark)) {
            tvRemark.setText("无");
        } else {
            tvRemark.setText(remark);
        }
        tvPrice.setText(price);
        tvPay_price.setText("¥" + pay_price);
        nineGridLayout.setUrlList(imgList);
        tvAddress.setText(data.getAddress());
        // Initial follow and collect looks follow the server's flags, with the same colours the
        // success callbacks use.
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
    }


    @OnClick({R.id.linServiceCall, R.id.linServiceCollect, R.id.linServiceMsg, R.id.butServiceApply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linServiceCall:
                // Calling needs CALL_PHONE at runtime; request code 1 is matched in
                // onRequestPermissionsResult, which then shows the same confirm dialog.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    showDialog(tel);
                }
                break;
            case R.id.linServiceCollect:
                // Type "3" is the same kind code used for this service's comments.
                if (isCollect == 1) {
                    ShowUtils.showDialog(this, "提示", "确定取消收藏？", "确定", new ShowUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            mPresenter.postOffCollect("3", id);
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                } else {
                    mPresenter.postAddCollect("3", id);
                }
                break;
            case R.id.butServiceApply:
                // Passes the fields setUI stored; before the detail loads they are null.
                startActivity(new Intent(this, OrderPlaceActivity.class)
                        .putExtra("id", id)
                        .putExtra("nickname", nickname)
                        .putExtra("tel", tel)
                        .putExtra("img", img)
                        .putExtra("title", title)
                        .putExtra("price", price)
                        .putExtra("pay_price", pay_price));
                break;
            case R.id.linServiceMsg:
                // Opens chat with the publisher's IM account from the detail.
                getJMessageUesrInfo(im_account);
                break;
        }
    }

    public void showDialog(final String tel) {
        // A null or empty number shows a message and no dialog.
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

    //直接拨打电话
    public void callPhone(String phoneNum) {
        // ACTION_CALL dials at once instead of opening the dialer, which is why the permission
        // check and confirm dialog come first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Looks the user up asynchronously and opens ChatActivity from the callback. A non-zero result
     * code or a null user ends silently. The conversation title falls back from note name to
     * nickname to user name, e.g. no note and nickname "Li" gives "Li".
     */
    public void getJMessageUesrInfo(String username) {
        //username是极光IM的用户名
        JMessageClient.getUserInfo(username, new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo mUserInfo) {
                if (i != 0 || mUserInfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(ServiceDetailActivity.this, ChatActivity.class);
                intent.putExtra("targetId", mUserInfo.getUserName());
                intent.putExtra("targetAppKey", mUserInfo.getAppKey());

                String notename = mUserInfo.getNotename();
                if (TextUtils.isEmpty(notename)) {
                    notename = mUserInfo.getNickname();
                    if (TextUtils.isEmpty(notename)) {
                        notename = mUserInfo.getUserName();
                    }
                }
                intent.putExtra("conv_title", notename);
                // An existing conversation is reused; a new one is created and announced on
                // EventBus as createConversation for any subscribers.
                Conversation conv = JMessageClient.getSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
                if (null == conv) {
                    conv = Conversation.createSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
                    EventBus.getDefault().post(new Event.Builder()
                            .setType(EventType.createConversation)
                            .setConversation(conv)
                            .build());
                }
                startActivity(intent);
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            // grantResults can be empty when the request is interrupted, so its length is checked
            // before reading the first result.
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
        // Only result code 16 reloads; page goes back to 1 and only comments are fetched, so
        // sucessCommentList clears and refills the list while the header stays.
        if (resultCode == 16) {
            page = 1;
            mPresenter.getCommendList("3", id, "", page);
        }
    }
}
