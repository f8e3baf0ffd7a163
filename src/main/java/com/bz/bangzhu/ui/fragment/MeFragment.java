/*
 * A profile screen that, in onResume, makes every visit check for a user token and, if present,
 * fetch the user's info from the server. setUI then fills the header views and stores the
 * membership grade. A single ButterKnife click handler routes every bound button to a destination
 * activity. When no token is stored, both the resume path and every click show a login prompt
 * instead, so no destination screen opens while logged out. The grade saved by setUI is the only
 * state shared between the fetch path and the click path, where it picks between membership
 * screens.
 */
package com.bz.bangzhu.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseFragment;
import com.bz.bangzhu.bean.UserInfoData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.activity.LoginActivity;
import com.bz.bangzhu.ui.activity.WebActivity;
import com.bz.bangzhu.ui.me.activity.AdActivity;
import com.bz.bangzhu.ui.me.activity.CareActivity;
import com.bz.bangzhu.ui.me.activity.CollectActivity;
import com.bz.bangzhu.ui.me.activity.CommentMyActivity;
import com.bz.bangzhu.ui.me.activity.CouponActivity;
import com.bz.bangzhu.ui.me.activity.CouponHexiaoActivity;
import com.bz.bangzhu.ui.me.activity.EvaActivity;
import com.bz.bangzhu.ui.me.activity.JoinActivity;
import com.bz.bangzhu.ui.me.activity.ManageLocationActivity;
import com.bz.bangzhu.ui.me.activity.ManageNeedActivity;
import com.bz.bangzhu.ui.me.activity.ManageServiceActivity;
import com.bz.bangzhu.ui.me.activity.MemberActivity;
import com.bz.bangzhu.ui.me.activity.MemberRenewActivity;
import com.bz.bangzhu.ui.me.activity.MyJoinActivity;
import com.bz.bangzhu.ui.me.activity.SettingActivity;
import com.bz.bangzhu.ui.me.activity.UserActivity;
import com.bz.bangzhu.ui.me.activity.VisitorActivity;
import com.bz.bangzhu.ui.me.activity.WalletActivity;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.ui.order.OrderActivity;
import com.bz.bangzhu.ui.order.OrderMyActivity;
import com.bz.bangzhu.utils.ShowUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * Views are injected by ButterKnife from fm_me, so they are usable only after the base class binds
 * the layout.
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.relMeTop)
    RelativeLayout relTop;
    @BindView(R.id.ivMeSetting)
    ImageView ivMeSetting;
    @BindView(R.id.ivMeUserInfo)
    ImageView ivHead;
    @BindView(R.id.tvMeName)
    TextView tvName;
    @BindView(R.id.ivMeSex)
    ImageView ivSex;
    @BindView(R.id.tvMeSign)
    TextView tvSign;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvMeCare)
    TextView tvCare;
    @BindView(R.id.tvMeFans)
    TextView tvFans;
    @BindView(R.id.tvMeVisitor)
    TextView tvVisitor;
    @BindView(R.id.tvMeMember)
    TextView tvMember;
    @BindView(R.id.butMeMember)
    Button butMember;
    @BindView(R.id.linMeUserInfo)
    LinearLayout linMeUserInfo;

    /**
     * Membership grade from the last successful fetch; it stays 0 until setUI runs, so early
     * clicks are treated as the grade-not-1 case.
     */
    private int grade;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_me;
    }

    private int tag = 0;

    /**
     * Left empty; loading happens in onResume so the profile is refreshed each time the fragment
     * resumes, not only once on creation.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.ivMeSetting, R.id.linMeUserInfo, R.id.linMeCare, R.id.linMeFans,
            R.id.linMeVisitor, R.id.ivMeUserInfo,
            R.id.butManage0, R.id.butManage1, R.id.butManage2, R.id.butManage3, R.id.butManage4,
            R.id.butMeRecommend0, R.id.butMeRecommend1, R.id.butMeRecommend2, R.id.butMeRecommend3,
            R.id.butMeFunction0, R.id.butMeFunction1, R.id.butMeFunction2, R.id.butMeFunction3, R.id.butMeFunction4,
            R.id.butMeFunction5, R.id.butMeFunction6, R.id.butMeFunction7,
            R.id.butMeOrder0, R.id.butMeOrder1, R.id.butMeOrder2, R.id.butMeOrder3,
            R.id.butMeWallet0, R.id.butMeWallet1, R.id.butMeWallet2, R.id.butMeWallet3, R.id.butMeMember})
    public void onClick(View view) {
        // Login gate for every bound view: with an empty or missing token, the tapped view's id is
        // ignored entirely and only the login dialog appears.
        if (TextUtils.isEmpty(getUserToken())) {
            ShowUtils.showDialog(getActivity(), "提示", "你还未登录，去登录？", "确定", new ShowUtils.OnDialogListener() {
                @Override
                public void confirm() {
                    // Starts the login screen with request code 4; nothing else happens here, and
                    // the profile is refetched by onResume once this fragment resumes with a
                    // token.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 4);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            // Each case launches one screen; extras carry the settings the target needs, so
            // several targets are shared by cases with different extras.
            switch (view.getId()) {
                case R.id.ivMeSetting:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.id.ivMeUserInfo:
                    // Tapping the avatar opens the detail screen for the current user by passing
                    // the stored user id.
                    startActivity(new Intent(getActivity(), BangZhuDetialActivity.class).putExtra("user_id", getUserId()));
                    break;
                case R.id.linMeUserInfo:
                    startActivity(new Intent(getActivity(), UserActivity.class));
                    break;
                case R.id.linMeCare:
                    // CareActivity is reused for follows and fans; only the title and endpoint
                    // path change, and the fans case below also passes the user id.
                    startActivity(new Intent(getActivity(), CareActivity.class).putExtra("title", "我的关注").putExtra("url", "/api/care/myCare"));
                    break;
                case R.id.linMeFans:
                    startActivity(new Intent(getActivity(), CareActivity.class).putExtra("title", "我的粉丝").putExtra("url", "/api/index/userFans").putExtra("user_id", getUserId()));
                    break;
                case R.id.linMeVisitor:
                    startActivity(new Intent(getActivity(), VisitorActivity.class));
                    break;
                case R.id.butManage0:
                    startActivity(new Intent(getActivity(), ManageLocationActivity.class));
                    break;
                case R.id.butManage1:
                    startActivity(new Intent(getActivity(), ManageNeedActivity.class));
                    break;
                case R.id.butManage2:
                    startActivity(new Intent(getActivity(), ManageServiceActivity.class));
                    break;
                case R.id.butManage3:
                    startActivity(new Intent(getActivity(), CouponHexiaoActivity.class));
                    break;
                case R.id.butManage4:
                    startActivity(new Intent(getActivity(), MyJoinActivity.class));
                    break;
                // The order buttons map to tab indices out of button order: button 0 to tab 1, 1
                // to 2, 2 to 3, and button 3 to tab 0.
                case R.id.butMeOrder0:
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("tab", 1));
                    break;
                case R.id.butMeOrder1:
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("tab", 2));
                    break;
                case R.id.butMeOrder2:
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("tab", 3));
                    break;
                case R.id.butMeOrder3:
                    startActivity(new Intent(getActivity(), OrderActivity.class).putExtra("tab", 0));
                    break;
                case R.id.butMeFunction0:
                    startActivity(new Intent(getActivity(), OrderMyActivity.class).putExtra("tab", 0));
                    break;
                case R.id.butMeFunction1:
                    startActivity(new Intent(getActivity(), EvaActivity.class));
                    break;
                case R.id.butMeFunction2:
                    startActivity(new Intent(getActivity(), VisitorActivity.class));
                    break;
                // Uses the grade stored by setUI: grade 1 opens MemberActivity, any other value,
                // including the default 0 before a fetch completes, opens MemberRenewActivity with
                // type 0.
                case R.id.butMeFunction3:
                    //判断是否是会员
                    if(grade==1) {
                        startActivity(new Intent(getActivity(), MemberActivity.class));
                    }else {
                        startActivity(new Intent(getActivity(), MemberRenewActivity.class).putExtra("type", 0));
                    }
                    break;
                case R.id.butMeFunction4:
                    startActivity(new Intent(getActivity(), CommentMyActivity.class).putExtra("page", 0));
                    break;
                case R.id.butMeFunction5:
                    // CollectActivity serves both the liked list and the favourites list,
                    // distinguished by title and endpoint path.
                    startActivity(new Intent(getActivity(), CollectActivity.class).putExtra("title", "我赞过的").putExtra("url", "/api/comment/myZan"));
                    break;
                case R.id.butMeFunction6:
                    startActivity(new Intent(getActivity(), CollectActivity.class).putExtra("title", "我的收藏").putExtra("url", "/api/user/collectList"));
                    break;
                case R.id.butMeFunction7:
                    startActivity(new Intent(getActivity(), MyJoinActivity.class));
                    break;
                case R.id.butMeRecommend0:
                    startActivity(new Intent(getActivity(), AdActivity.class));
                    break;
                case R.id.butMeRecommend1:
                    startActivity(new Intent(getActivity(), JoinActivity.class));
                    break;
                case R.id.butMeRecommend2:
                    // WebActivity receives a relative endpoint as host plus a key; the about page
                    // passes an empty key, while the customer-service page below passes "kefu".
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("title", "关于我们")
                            .putExtra("host", "/api/index/about")
                            .putExtra("key", ""));
                    break;
                case R.id.butMeRecommend3:
                    startActivity(new Intent(getActivity(), WebActivity.class)
                            .putExtra("title", "客服")
                            .putExtra("host", "/api/index/config")
                            .putExtra("key", "kefu"));
                    break;
                case R.id.butMeWallet0:
                    startActivity(new Intent(getActivity(), WalletActivity.class));
                    break;
                case R.id.butMeWallet1:
                    // The three wallet coupon buttons share CouponActivity and differ only in
                    // their labels and the type string: "3" here, "1" and "2" in the next two
                    // cases. The type is a String extra, not an int.
                    startActivity(new Intent(getActivity(), CouponActivity.class)
                            .putExtra("title", "代金券记录")
                            .putExtra("right", "核销代金券")
                            .putExtra("title1", "抢到的代金券")
                            .putExtra("title2", "发出的代金券")
                            .putExtra("type", "3")
                    );
                    break;
                case R.id.butMeWallet2:
                    startActivity(new Intent(getActivity(), CouponActivity.class)
                            .putExtra("title", "优惠券记录")
                            .putExtra("right", "核销优惠券")
                            .putExtra("title1", "抢到的优惠券")
                            .putExtra("title2", "发出的优惠券")
                            .putExtra("type", "1")
                    );
                    break;
                case R.id.butMeWallet3:
                    startActivity(new Intent(getActivity(), CouponActivity.class)
                            .putExtra("title", "折扣券记录")
                            .putExtra("right", "核销折扣券")
                            .putExtra("title1", "抢到的折扣券")
                            .putExtra("title2", "发出的折扣券")
                            .putExtra("type", "2")
                    );
                    break;
                // Unlike the function-3 button, this one always opens MemberRenewActivity: type 0
                // when grade is 1, type 1 otherwise.
                case R.id.butMeMember:
                    //判断是否是会员
                    if(grade==1) {
                        startActivity(new Intent(getActivity(), MemberRenewActivity.class).putExtra("type", 0));
                    }else{
                        startActivity(new Intent(getActivity(), MemberRenewActivity.class).putExtra("type", 1));
                    }
                    break;
            }
        }
    }

    /**
     * Runs on every resume, including when the user comes back from login or any launched screen,
     * so the token check and the fetch repeat each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("bangzhu", "哈哈，我来了");
        // Same prompt as in onClick; with no token, nothing is fetched and the views keep whatever
        // they last showed.
        if (TextUtils.isEmpty(getUserToken())) {
            ShowUtils.showDialog(getActivity(), "提示", "你还未登录，去登录？", "确定", new ShowUtils.OnDialogListener() {
                @Override
                public void confirm() {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 4);
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            getUserInfo();
        }
    }

    /**
     * Posts to the user-info endpoint and hands the data to setUI only when the response code is
     * 1; any other code shows the server's msg instead.
     */
    public void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");
        // DialogCallback is built with the hosting activity, so the request is tied to it while it
        // runs.
        postData("/api/user/getUserInfo", map, new DialogCallback<ResponseBean<UserInfoData>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfoData>> response) {
                if (response.body().code == 1) {
                    setUI((response.body().data));
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }

    /**
     * Lint is silenced because several texts are built by concatenating literals with server
     * values.
     */
    @SuppressLint("SetTextI18n")
    public void setUI(final UserInfoData data) {
        // Stored before any view is touched so that later clicks use the grade from this response.
        grade = data.getGrade();
        // Loads the avatar cropped to a circle, falling back to the default avatar resource if
        // loading fails.
        Glide.with(getActivity()).load(data.getPhoto_path()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        // Only sex value 1 shows the male icon; 0, 2 or any other value shows the female icon.
        if (data.getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }
        // When the returned token equals the stored one, the name shows as a fixed self-label
        // rather than the nickname.
        if (data.getToken().equals(getUserToken())) {
            tvName.setText("我");
        } else {
            tvName.setText(data.getNick_name());
        }
        tvSign.setText(data.getSign());
        ratingBar.setRating(data.getKaopu());
        // Counts are turned into Strings with + "" because setText(int) would treat the number as
        // a string resource id and fail to find it.
        tvCare.setText(data.getCare_num() + "");
        tvFans.setText(data.getFans_num() + "");
        tvVisitor.setText(data.getToday_visit() + "");
        //判断是否是会员
        if(grade==1) {
            // For grade 1 the label shows the expiry time and the button reads renew; for any
            // other grade it shows a promotional line and a buy label, matching the branch the
            // butMeMember click takes.
            tvMember.setText("将于"+data.getGrade_end_time()+"到期");
            butMember.setText("续费");
        }else{
            tvMember.setText("更多专享功能等你来拿");
            butMember.setText("购买");
        }
    }
}
