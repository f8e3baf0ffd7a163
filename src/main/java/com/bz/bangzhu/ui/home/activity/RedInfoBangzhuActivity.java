/*
 * Shows a user's profile for the red packet record named by the "id" intent extra, and keeps the
 * screen open for a six-second countdown before back is allowed. initView reads the id and starts
 * the timer, and initData posts the id to the redInfo endpoint. On code 1, setUI fills the views
 * and stores user_id and is_care. The click handler reads those two fields, so before a successful
 * response user_id is null and is_care is 0. postAddCare and postOffCare change is_care and the
 * button's text and colour only when the server answers code 1.
 */
package com.bz.bangzhu.ui.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.RedInfoData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.bz.bangzhu.utils.ShowUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

public class RedInfoBangzhuActivity extends BaseActivity {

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
    @BindView(R.id.linHbDetailToplefe)
    LinearLayout linRedInfo;
    @BindView(R.id.tvHbDetailPrice)
    TextView tvRedInfo;
    @BindView(R.id.tvChatDetailAddOrDel)
    TextView tvDetailAddOrDel;

    /**
     * Set only by setUI from the response, then passed to the profile screen and to both care
     * endpoints.
     */
    private String user_id;
    private String id;
    /**
     * 1 means followed. Any other value is treated as not followed, both by the button label and
     * by the click branch.
     */
    private int is_care;
    private CountDownTimer mTimer;
    /**
     * Whole seconds left on the countdown, read by onKeyDown. 0 lets back close the screen.
     */
    private int time;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_user_detail;
    }

    @Override
    public void initView() {
        setTvTitle("用户详情");
        linRedInfo.setVisibility(View.VISIBLE);
        id = getIntent().getStringExtra("id");

        setTime();
    }

    @Override
    public void initData() {
        getRedInfo(id);
    }

    public void setTime(){
        // Six-second countdown ticking once a second. Each tick shows the remaining whole seconds,
        // so 4300 ms left gives 4, and onFinish forces 0 and calls setIvBack.
        mTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips the view update once the activity is already closing.
                if (!isFinishing()) {
                    time = (int) (millisUntilFinished / 1000);
                    setTvLeft(time);
                }
            }

            @Override
            public void onFinish() {
                time = 0;
                setTvLeft(time);
                setIvBack();
            }
        };
        mTimer.start();
    }

    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event){
        // Returning true consumes the back press in both branches, so the default back handling
        // never runs for this key. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // back is blocked until the countdown has finished
            if (time == 0) {
                finish();
            } else {
                showMessage("请观看");
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish from touching views of a destroyed activity.
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    @OnClick({R.id.linChatUser, R.id.relChatComplaint, R.id.linRedInfo,R.id.tvChatDetailAddOrDel})
    public void onClick (View view){
        switch (view.getId()) {
            case R.id.linChatUser:

                // user_id is still null here if the info request has not yet succeeded.
                startActivity(new Intent(this, BangZhuDetialActivity.class).putExtra("user_id",user_id));

                break;
            case R.id.relChatComplaint://投诉
                ShowUtils.showDialog(this, "提示", "确定投诉TA?", "确定", new ShowUtils.OnDialogListener() {
                    @Override
                    public void confirm() {
                        // A confirmed complaint only shows a message and sends no request.
                        showMessage("投诉成功");
                    }
                    @Override
                    public void cancel() {
                    }
                });
                break;
            case R.id.tvChatDetailAddOrDel:
                // Unfollowing asks for confirmation first, while following posts straight away.
                if (is_care == 1) {//已关注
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
     * Stores the user_id and is_care that the click handlers use. Colours are resolved through
     * ContextCompat so older devices are supported.
     */
    @SuppressLint("NewApi")
    public void setUI (RedInfoData data){
        // Kept as a string because both the care requests and the profile intent pass it as a
        // string value.
        user_id = String.valueOf(data.getUser_id());
        is_care = data.getIs_care();

        Glide.with(this)
                .load(data.getPhoto_path())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        // Any sex value other than 1, including 0, shows the female icon.
        if (data.getSex() == 1){
            ivSex.setImageResource(R.mipmap.ico_male);
        }else{
            ivSex.setImageResource(R.mipmap.ico_female);
        }
        tvName.setText(data.getNick_name());
        ratingBar.setRating(data.getKaopu());
        tvRedInfo.setText(data.getGet_price());
        if (is_care == 1) {//已关注
            tvDetailAddOrDel.setText("已关注");
            tvDetailAddOrDel.setTextColor(ContextCompat.getColor(this, R.color.color_333));
        } else {
            tvDetailAddOrDel.setText("关注");
            tvDetailAddOrDel.setTextColor(ContextCompat.getColor(this, R.color.red));
        }
    }

    /**
     * Sends the intent's record id as the single "id" field. A null id goes into the map as is.
     */
    public void getRedInfo (String id){
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        postData("/api/red_pub/redInfo", map, new DialogCallback<ResponseBean<RedInfoData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<RedInfoData>> response) {
                // Only code 1 fills the screen. Any other code leaves the views as laid out, and
                // handleError shows its message.
                if (response.body().code == 1) {
                    setUI(response.body().data);
                }
            }
        });
    }

    public void postAddCare (String user_id){
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);

        postData("/api/care/addCare", map, new DialogCallback<ResponseBean>(this) {
            @Override
            @SuppressLint("NewApi")
            public void onSuccess(Response<ResponseBean> response) {
                // The server message is shown whatever the code, but the state and the button
                // change only on code 1.
                if (response.body().code == 1) {
                    is_care = 1;
                    tvDetailAddOrDel.setText("已关注");
                    tvDetailAddOrDel.setTextColor(ContextCompat.getColor(RedInfoBangzhuActivity.this, R.color.color_333));
                }
                showMessage(response.body().msg);
            }
        });
    }

    public void postOffCare (String user_id){
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);

        postData("/api/care/offCare", map, new DialogCallback<ResponseBean>(this) {
            @Override
            @SuppressLint("NewApi")
            public void onSuccess(Response<ResponseBean> response) {
                // Mirrors postAddCare: on code 1, is_care becomes 0 and the button returns to the
                // red 关注 label, and the server message is shown either way.
                if (response.body().code == 1) {
                    is_care = 0;
                    tvDetailAddOrDel.setText("关注");
                    tvDetailAddOrDel.setTextColor(ContextCompat.getColor(RedInfoBangzhuActivity.this, R.color.red));
                }
                showMessage(response.body().msg);
            }
        });
    }
}
