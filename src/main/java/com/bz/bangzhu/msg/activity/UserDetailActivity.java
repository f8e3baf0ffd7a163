/*
 * Shows another user's profile, found by the "im_account" extra, and lets the viewer follow or
 * unfollow them. initView reads the account, initData requests the profile, and setUI fills the
 * views and records user_id and is_care from the reply. The click handler then relies on those two
 * fields: user_id goes to the detail screen and to the follow requests, and is_care decides
 * whether a tap follows at once or asks before unfollowing. postAddCare and postOffCare update
 * is_care and the button together on success.
 */
package com.bz.bangzhu.msg.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.UserHomeData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.utils.ShowUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class UserDetailActivity extends BaseActivity {
    @BindView(R.id.ivChatHead)
    ImageView ivHead;
    @BindView(R.id.ivChatSex)
    ImageView ivSex;
    @BindView(R.id.tvChatName)
    TextView tvName;
    @BindView(R.id.tvChatZhiye)
    TextView tvZhiye;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvChatService)
    TextView tvService;
    @BindView(R.id.tvChatTag)
    TextView tvTag;
    @BindView(R.id.rvTag)
    RecyclerView rvTag;
    @BindView(R.id.tvChatSign)
    TextView tvSign;
    @BindView(R.id.tvChatDetailAddOrDel)
    TextView tvDetailAddOrDel;

    /**
     * Account id from the intent; it is the only key used to fetch the profile.
     */
    private String im_account;
    /**
     * Profile id as a string, filled in by setUI; it stays null until the profile has loaded.
     */
    private String user_id;
    /**
     * A value of 1 means the viewer already follows this user; any other value counts as not
     * following. It is kept in step with the button label.
     */
    private int is_care;


    @Override
    public int setCotentLayout() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("用户详情");

        // Read here so that initData can fetch the profile with it.
        im_account = getIntent().getStringExtra("im_account");
    }

    @Override
    public void initData() {
        getUserInfoByIM(im_account);
    }

    /**
     * Three clickable areas share this handler, which picks the action by view id.
     */
    @OnClick({R.id.linChatUser, R.id.relChatComplaint, R.id.tvChatDetailAddOrDel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linChatUser:
                startActivity(new Intent(UserDetailActivity.this, BangZhuDetialActivity.class)
                        .putExtra("user_id", user_id));
                break;
            case R.id.relChatComplaint:
                // Confirming only shows a local message; no request is made.
                ShowUtils.showDialog(UserDetailActivity.this, "提示", "确定投诉TA?", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        showMessage("投诉成功");
                    }

                    @Override
                    public void cancel() {

                    }
                });
                break;
            case R.id.tvChatDetailAddOrDel:
                // Unfollowing asks for confirmation first, while following is sent straight away.
                if (is_care == 1) {
                    ShowUtils.showDialog(this, "提示", "确定取消关注？", "确定", new ShowUtils.OnDialogListener() {
                        @Override
                        public void confirm() {
                            postOffCare(user_id);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    postAddCare(user_id);
                }
                break;
        }
    }

    /**
     * Colours are read through ContextCompat, since Context.getColor(int) needs API 23.
     */
    @SuppressLint("NewApi")
    public void setUI(final UserHomeData bean) {
        // These two fields are stored because onClick reads them for the detail screen and for the
        // follow requests.
        user_id = String.valueOf(bean.getId());
        is_care = bean.getIs_care();

        // Loads the avatar cropped to a circle, and falls back to the default avatar if loading
        // fails.
        Glide.with(this)
                .load(bean.getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);

        // Sex 1 shows the male icon; every other value, 0 included, shows the female icon.
        if (bean.getSex() == 1) {
            ivSex.setImageResource(R.mipmap.ico_male);
        } else {
            ivSex.setImageResource(R.mipmap.ico_female);
        }

        tvName.setText(bean.getNick_name());
        ratingBar.setRating(bean.getKaopu());
        tvSign.setText(bean.getSign());

        // Label and colour follow is_care: 已关注 in dark grey, otherwise 关注 in red, matching what
        // the follow requests set.
        if (is_care == 1) {
            tvDetailAddOrDel.setText("已关注");
            tvDetailAddOrDel.setTextColor(ContextCompat.getColor(this, R.color.color_333));
        } else {
            tvDetailAddOrDel.setText("关注");
            tvDetailAddOrDel.setTextColor(ContextCompat.getColor(this, R.color.red));
        }

    }




    /**
     * Fetches the profile for an IM account and hands it to setUI when the code is 1.
     */
    public void getUserInfoByIM(String im_account) {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", im_account);
        postData("/api/index/userInfoByim", map, new DialogCallback<ResponseBean<UserHomeData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<UserHomeData>> response) {
                // Any code other than 1 leaves the screen unfilled; handleError shows its message.
                if (response.body().code == 1) {
                    setUI(response.body().data);
                }
            }
        });
    }

    /**
     * Follows the user; the message from the reply is shown whatever its code.
     */
    public void postAddCare(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        postData("/api/care/addCare", map, new DialogCallback<ResponseBean>(this) {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // On success is_care follows, and the button label and colour change.
                if (response.body().code == 1) {
                    is_care = 1;
                    tvDetailAddOrDel.setText("已关注");
                    tvDetailAddOrDel.setTextColor(ContextCompat.getColor(UserDetailActivity.this, R.color.color_333));
                }
                showMessage(response.body().msg);
            }
        });
    }

    /**
     * Reverse of postAddCare: on code 1, is_care becomes 0 and the button returns to the red 关注
     * label; the reply message is shown either way.
     */
    public void postOffCare(String user_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        postData("/api/care/offCare", map, new DialogCallback<ResponseBean>(this) {
            @SuppressLint("NewApi")
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 1) {
                    is_care = 0;
                    tvDetailAddOrDel.setText("关注");
                    tvDetailAddOrDel.setTextColor(ContextCompat.getColor(UserDetailActivity.this, R.color.red));
                }
                showMessage(response.body().msg);
            }
        });
    }

}
