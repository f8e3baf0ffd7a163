/*
 * Shows another user's profile page, or the signed-in user's own, inside a collapsing header with
 * five tabbed fragments, and handles following, calling, chatting and changing the header
 * background. onCreate reads the target user_id, toggles the controls that only make sense for
 * other users, and asks BangzhuDetailPresenter for the profile data. The presenter answers through
 * the BangzhuDetailView callbacks, and sucessBangzhuDetail fills the header through setUI, which
 * also stores tel, im_account, name, video and care for the click handlers to use later. A
 * background change goes from picker to upload thread to Handler to presenter, and its success
 * reloads the profile.
 */
package com.bz.bangzhu.ui.nearcircle.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.Interface.OssUpCallback;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.bean.UserHomeData;
import com.bz.bangzhu.msg.activity.ChatActivity;
import com.bz.bangzhu.msg.jiguang.entity.Event;
import com.bz.bangzhu.msg.jiguang.entity.EventType;
import com.bz.bangzhu.ui.activity.ImgBigActivity;
import com.bz.bangzhu.ui.activity.VideoActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.adapter.TagListAdapter;
import com.bz.bangzhu.ui.me.activity.CareActivity;
import com.bz.bangzhu.ui.nearcircle.fragment.BangzhuDataFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.DiaryFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.EvaluateFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.NeedFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.ServiceFragment;
import com.bz.bangzhu.ui.p.BangzhuDetailPresenter;
import com.bz.bangzhu.ui.v.BangzhuDetailView;
import com.bz.bangzhu.utils.OssUploadHelper;
import com.bz.bangzhu.utils.ScreenManagerUtils;
import com.bz.bangzhu.utils.ShowUtils;
import com.bz.bangzhu.utils.StatusBarUtil;
import com.bz.bangzhu.utils.ToastUtils;
import com.bz.bangzhu.view.LoadingDialog;
import com.bz.bangzhu.view.NoScrollViewPager;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * 帮主
 */

public class BangZhuDetialActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, BangzhuDetailView {
    private static final String TAG = "bangzhu";

    /**
     * Created in onCreate and passed this activity as the view, so each request it sends comes
     * back through the sucess* and error methods below.
     */
    private BangzhuDetailPresenter mPresenter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;
    @BindView(R.id.tabLayout)
    TabLayout tablayout;
    @BindView(R.id.ivBangzhuBg)
    ImageView ivBg;
    @BindView(R.id.tvBangzhuBg)
    TextView tvBg;
    @BindView(R.id.ivBangzhuHead)
    ImageView ivHead;
    @BindView(R.id.tvBangzhuName)
    TextView tvName;
    @BindView(R.id.ivBangzhuSex)
    ImageView ivSex;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvBangzhuService)
    TextView tvService;
    @BindView(R.id.rvTag)
    RecyclerView rvTag;//标签
    @BindView(R.id.tvBangzhuSign)
    TextView tvSign;
    @BindView(R.id.tvBangzhuCare)
    TextView tvCare;
    @BindView(R.id.tvBangzhuFans)
    TextView tvFans;
    @BindView(R.id.tvBangzhuVisitor)
    TextView tvVisitor;
    @BindView(R.id.butBangzhuCare)
    Button butCare;
    @BindView(R.id.linBangzhuFoot)
    LinearLayout linBangzhuFoot;
    @BindView(R.id.butBangzhuEvaluate)
    Button butEva;
    /**
     * tel, im_account, name and video are empty until setUI runs, so the call, message and video
     * buttons act on null values if pressed before the profile has loaded.
     */
    private String tel;
    private String im_account;
    private String name;
    private String video;

    /**
     * Built in setFragment in the same order as titles, so index i of the pager shows fragments[i]
     * under the tab titles[i].
     */
    private Fragment[] fragments;
    private SimpleFragmentPagerAdapter sfpAdapter;
    private String bg;

    private DiaryFragment diaryFragment;//日记
    private NeedFragment needFragment;//需求
    private ServiceFragment serviceFragment;//服务
    private BangzhuDataFragment dataFragment;//资料
    private EvaluateFragment evaluateFragment;//评价

    /**
     * The order of these tab titles must match the fragments array built in setFragment.
     */
    private String[] titles = {"服务", "需求", "日记", "资料", "评价"};

    /**
     * Starting tab index passed to setFragment; 0 selects the first tab.
     */
    private int page = 0;
    /**
     * Follow state taken from getIs_care in setUI and then kept in step by sucessAddCare (1) and
     * sucessOffCare (0); 1 means already followed, and any other value is treated as not followed.
     */
    private int care;
    /**
     * Comes from the "user_id" intent extra and is passed to the presenter, to every tab fragment
     * and to the activities opened from the click handlers.
     */
    private String user_id = "";
    private TagListAdapter tagAdapter;
    private List<String> tagList = new ArrayList<>();
    /**
     * Passed to the picker as its checked list; only selectAlbum writes it back, so setVideo
     * always reuses whatever selectAlbum last stored.
     */
    private ArrayList<AlbumFile> mAlbumFiles;
    /**
     * Holds the avatar URL as its single entry, rebuilt by each setUI call, so the viewer opened
     * from the avatar always starts at index 0.
     */
    private ArrayList<String> headImgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_tablayout_test);
        // Binding must come right after setContentView, because the later steps here touch the
        // bound views.
        ButterKnife.bind(this);
        setStatusBar();

        // Registers the activity with the screen manager; onDestroy removes it again, so the two
        // calls must stay paired.
        ScreenManagerUtils.getInstance().addActivity(this);
        ScreenManagerUtils.setmCurrentActivity(this);

        user_id = getIntent().getStringExtra("user_id");
        // The extra is compared against the signed-in user's id: on one's own page the call,
        // message and follow footer and the evaluate button are hidden, and the change-background
        // label is shown instead.
        if (user_id.equals(BaseApplication.getInstance().getUserId_2())) {
            linBangzhuFoot.setVisibility(View.GONE);
            tvBg.setVisibility(View.VISIBLE);
            butEva.setVisibility(View.GONE);
        } else {
            linBangzhuFoot.setVisibility(View.VISIBLE);
            tvBg.setVisibility(View.GONE);
            butEva.setVisibility(View.VISIBLE);
        }
        mPresenter = new BangzhuDetailPresenter(this, this);
        // The request goes out before setAdapter runs, but setUI later writes into tagAdapter, so
        // setAdapter must have run before the presenter calls back.
        mPresenter.getUserHome(user_id);

        setAdapter();
        setFragment(page);
    }

    public void setAdapter() {
        LinearLayoutManager managerTag = new LinearLayoutManager(this);
        // Horizontal orientation lays the user's tags out in a single sideways-scrolling row.
        managerTag.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(managerTag);
        tagAdapter = new TagListAdapter(this);
        rvTag.setAdapter(tagAdapter);
    }

    public void setStatusBar() {
        StatusBarUtil.setTranslucentStatus(this);
        // If dark status-bar icons cannot be applied, the bar is painted black instead.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //虚拟按键的背景色
            Window window = getWindow();
            window.setNavigationBarColor(Color.WHITE);
        }
    }

    public void setStatusBars() {
        // Color.parseColor reads "#00ffffff" as ARGB, and alpha 00 makes the expanded title fully
        // transparent, so the title only shows once the toolbar has collapsed.
        collapsingToolbar.setExpandedTitleColor(Color.parseColor("#00ffffff"));//设置还没收缩时状态下字体颜色
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);//设置收缩后Toolbar上字体的颜色
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenManagerUtils.getInstance().removeActivity(this);
    }

    public void setFragment(int page) {
        // The second argument differs per fragment and is handed through to it unchanged along
        // with user_id.
        serviceFragment = new ServiceFragment(user_id, "3");//服务
        needFragment = new NeedFragment(user_id, "1");//需求
        diaryFragment = new DiaryFragment(user_id, "2");//日记
        dataFragment = new BangzhuDataFragment(user_id, "4");//资料
        evaluateFragment = new EvaluateFragment(user_id, "5");//评价
        fragments = new Fragment[]{serviceFragment, needFragment, diaryFragment, dataFragment, evaluateFragment};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // A limit equal to the tab count (5) keeps every page in memory once it has been created.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        // Runs after setAdapter, so the tab layout takes its labels from the adapter's titles.
        tablayout.setupWithViewPager(noScrollViewPage);
    }

    //TODO ---点击事件---------------------------------------------------------------------------
    @OnClick({R.id.toolbar, R.id.butBangzhuCall, R.id.butBangzhuMsg, R.id.butBangzhuCare, R.id.ivBangzhuBack,
            R.id.butBangzhuEvaluate, R.id.linBangzhuCare, R.id.linBangzhuFans, R.id.linBangzhuVisitor, R.id.tvBangzhuBg, R.id.butVideo,R.id.ivBangzhuHead})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar:
                finish();
                break;
            case R.id.linBangzhuCare://关注
                startActivity(new Intent(this, CareActivity.class)
                        .putExtra("title", "TA的关注").putExtra("url", "/api/index/userCare")
                        .putExtra("user_id", user_id));
                break;
            case R.id.linBangzhuFans://粉丝
                startActivity(new Intent(this, CareActivity.class)
                        .putExtra("title", "TA的粉丝").putExtra("url", "/api/index/userFans")
                        .putExtra("user_id", user_id));
                break;
            case R.id.butBangzhuEvaluate://评价
                startActivity(new Intent(this, EvaluateActivity.class)
                        .putExtra("user_id", user_id));
                break;
            case R.id.butBangzhuCall://电话
                // ACTION_CALL in callPhone needs CALL_PHONE. Without the permission, a request is
                // made with code 1, and onRequestPermissionsResult resumes the call dialog when
                // that request is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    showDialog(tel);
                }
                break;
            case R.id.butBangzhuMsg://消息
                //跳转到对话框
                getJMessageUesrInfo(im_account);
                break;
            case R.id.tvBangzhuBg://修改背景
                // Changing the background starts a one-item video pick; the chosen file is
                // uploaded by postImg.
                setVideo();
                break;
            case R.id.butVideo://视频
                startActivity(new Intent(this, VideoActivity.class)
                        .putExtra("video", video)
                        .putExtra("name", name)
                        .putExtra("type", 0)
                        .putExtra("id", "")
                        .putExtra("img", ""));
                break;
            case R.id.butBangzhuCare://关注
                // Unfollowing asks for confirmation first, but following is sent at once; the
                // button text changes only when the presenter reports success.
                if (care == 1) {
                    ShowUtils.showDialog(this, "提示", "确定取消关注？", "确定", new ShowUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            mPresenter.postOffCare(user_id);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                } else {
                    mPresenter.postAddCare(user_id);
                }
                break;
            case R.id.ivBangzhuBack:
                finish();
                break;
            case R.id.ivBangzhuHead:
                startActivity(new Intent(this, ImgBigActivity.class)
                        .putExtra("img", headImgList)
                        .putExtra("index", 0));
                break;
            default:
                break;
        }
    }

    public void setVideo() {
        // selectCount(1) caps the pick at one file, so the result handler reads only index 0.
        Album.video(BangZhuDetialActivity.this)
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .selectCount(1)
                .checkedList(mAlbumFiles)
                .onResult(result -> {
                    Log.e(TAG, "result = " + result.get(0).getPath());
                    postImg(result.get(0).getPath());
                })
                .onCancel(result -> {
                    ToastUtils.getInstance(BangZhuDetialActivity.this).showMessage("取消选择");
                })
                .start();
    }

    private void selectAlbum() {
        Album.album(BangZhuDetialActivity.this)
                .multipleChoice()
                .columnCount(3)
                .selectCount(1)
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(Integer.MAX_VALUE)
                .cameraVideoLimitBytes(Integer.MAX_VALUE)
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newDarkBuilder(BangZhuDetialActivity.this)
                                .build())
                .onResult(result -> {
                    // Unlike setVideo, this keeps the result so that a later picker opens with the
                    // same file already checked.
                    mAlbumFiles = result;
                    Log.e(TAG, "img = " + mAlbumFiles.get(0).getPath());
                    postImg(mAlbumFiles.get(0).getPath());

                })
                .onCancel(result -> {
                    ToastUtils.getInstance(BangZhuDetialActivity.this).showMessage("取消选择");
                })
                .start();
    }

    public void postImg(String path) {
        // The loading dialog shown here is dismissed in the Handler once an upload result arrives.
        if (LoadingDialog.getInstance(BangZhuDetialActivity.this) != null) {
            LoadingDialog.getInstance(BangZhuDetialActivity.this).show();
        }

        // The upload runs on a plain background thread; its callbacks send their result to handler
        // instead of touching views or the presenter themselves.
        new Thread() {
            @Override
            public void run() {
                // "head" is passed through to the upload helper unchanged.
                OssUploadHelper.uploadVideo(path, "head", new OssUpCallback() {


                    @Override
                    public void successImg(String img_url) {
                        Log.e(TAG, "img_url = " + img_url);
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        // Image and video results both use the "photo_path" key, so handleMessage
                        // treats them the same way.
                        data.putString("photo_path", img_url);
                        msg.setData(data);
                        handler.sendMessage(msg);

                    }

                    @Override
                    public void successVideo(String video_url) {
                        Log.e(TAG, "video_url = " + video_url);
                        Message msg = new Message();
                        Bundle data = new Bundle();
                        data.putString("photo_path", video_url);
                        msg.setData(data);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void inProgress(long progress, long total) {

                    }
                });
            }
        }.start();
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //在这里获取子线程通过handler传来的数据，可以进行一下UI操作
            if (LoadingDialog.getInstance(BangZhuDetialActivity.this) != null) {
                LoadingDialog.getInstance(BangZhuDetialActivity.this).dismiss();
            }
            Bundle data = msg.getData();
            // The uploaded URL is stored as bg and sent to the presenter; its success callback,
            // sucessBg, then reloads the whole profile.
            bg = data.getString("photo_path");
            Log.e(TAG, "photo_path = " + bg);
            mPresenter.postChangeBg(bg);

        }

        ;
    };

    public void getJMessageUesrInfo(String username) {
        // The IM lookup is keyed by the im_account that setUI copied from the profile data.
        JMessageClient.getUserInfo(username, new GetUserInfoCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, UserInfo mUserInfo) {
                // 查询失败时没有用户信息
                if (mUserInfo == null) {
                    return;
                }

                Intent intent = new Intent();
                intent.setClass(BangZhuDetialActivity.this, ChatActivity.class);
                intent.putExtra("targetId", mUserInfo.getUserName());
                intent.putExtra("targetAppKey", mUserInfo.getAppKey());

                // The chat title falls back from note name to nickname to user name, taking the
                // first that is not empty; for example, with no note name and a nickname of "Li",
                // the title is "Li".
                String notename = mUserInfo.getNotename();
                if (TextUtils.isEmpty(notename)) {
                    notename = mUserInfo.getNickname();
                    if (TextUtils.isEmpty(notename)) {
                        notename = mUserInfo.getUserName();
                    }
                }
                intent.putExtra("conv_title", notename);

                Conversation conv = JMessageClient.getSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());

                // A local single conversation is created if none exists yet, and a
                // createConversation event is posted on the default EventBus so its subscribers
                // learn of it.
                if (conv == null) {
                    conv = Conversation.createSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
                    Event event = new Event.Builder().setType(EventType.createConversation).setConversation(conv).build();
                    EventBus.getDefault().post(event);
                }

                startActivity(intent);
            }
        });

    }

    public void showDialog(String tel) {
        // An empty or null number shows a toast and never opens the confirmation dialog.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.getInstance(this).showMessage("没有电话");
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
        // ACTION_CALL places the call directly, without the dialer, so it depends on the
        // CALL_PHONE check in onClick; a number of "123" becomes the URI "tel:123".
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button finishes the activity, but true is returned for every item, so no
        // menu item is passed on to other handlers.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    //TODO ---滑动监听---------------------------------------------------------------------------
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //positionOffset为滑动百分比(position和position+1之间的滑动百分比)
    }

    @Override
    public void onPageSelected(int position) {
        //position为滑动的目标位置
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //state为状态，0--静止，1--滑动中，2--设置了cutentItem，或者手动滑动结束
    }

    @Override
    public void sucessBangzhuDetail(UserHomeData data) {
        // setUI is also reached again after a background change, through sucessBg and getUserHome.
        setUI(data);
    }

    @Override
    public void sucessAddCare(String msg) {
        ToastUtils.getInstance(this).showMessage(msg);
        // The button text and care are changed together, so the next click on the follow button
        // takes the matching branch.
        care = 1;
        butCare.setText("已关注");
    }

    @Override
    public void sucessOffCare(String msg) {
        ToastUtils.getInstance(this).showMessage(msg);
        care = 0;
        butCare.setText("关注");
    }

    @Override
    public void error(String msg) {
        ToastUtils.getInstance(this).showMessage(msg);
    }

    @Override
    public void sucessBg(String msg) {
        ToastUtils.getInstance(this).showMessage(msg);
        // Reloads the profile so that setUI can redraw the header with the new background.
        mPresenter.getUserHome(user_id);
    }

    @SuppressLint("SetTextI18n")
    private void setUI(UserHomeData data) {
        // Cleared before the add, so repeated loads never grow the list past the one avatar URL.
        headImgList.clear();
        headImgList.add(data.getPhoto_path());

        // On one's own page the name shows as "我" ("me") instead of the nickname.
        if (user_id.equals(BaseApplication.getInstance().getUserId_2())) {
            tvName.setText("我");
        } else {
            tvName.setText(data.getNick_name());
        }
        // With no custom background, the avatar photo is drawn in the header instead, falling back
        // to the default avatar if that image fails to load.
        if (TextUtils.isEmpty(data.getBg())) {
            Glide.with(this).load(data.getPhoto_path()).apply(new RequestOptions()
                    .error(R.mipmap.ic_default_avatar)).into(ivBg);
        } else {
            Glide.with(this).load(data.getBg()).into(ivBg);
        }
        Glide.with(this)
                .load(data.getPhoto_path())
                .apply(bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        // Only sex 1 gets the male icon; any other value, including 0, shows the female icon.
        if (data.getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }
        ratingBar.setRating(data.getKaopu());
        tvService.setText("累计服务" + data.getService_count() + "次");
        tagList.clear();
        // Replaces the adapter's data with this profile's tags rather than adding to the old ones.
        tagList.addAll(data.getTag());
        tagAdapter.setDataList(tagList);

        tvSign.setText(data.getSign());
        tvCare.setText("" + data.getCare_num());
        tvFans.setText("" + data.getFans_num());
        tvVisitor.setText("" + data.getVisit_count());

        // These fields are read later by the click handlers, so they are refreshed on every load.
        care = data.getIs_care();
        tel = data.getTel();
        im_account = data.getIm_account();
        name = data.getNick_name();
        video = data.getBg();
        if (care == 1) {
            butCare.setText("已关注");
        } else {
            butCare.setText("关注");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the CALL_PHONE request sent from onClick; results for any other request
        // code are ignored here.
        if (requestCode == 1) {
            // An empty grantResults array means the request was interrupted, so it is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDialog(tel);
            } else {
                ToastUtils.getInstance(this).showMessage("Permission Denied");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
