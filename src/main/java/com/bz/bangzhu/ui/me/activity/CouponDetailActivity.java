/*
 * Shows a discount coupon's details using only Intent extras, with no network call. setIntent
 * fills the code, discount, minimum-spend and date lines and loads the owner's avatar and name.
 * The owner row is shown only when a user_id is present, and tapping it opens
 * BangZhuDetialActivity for that user.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;

/**
 * 优惠券详情
 */
public class CouponDetailActivity extends BaseActivity {
    @BindView(R.id.tvCouponName)
    TextView tvName;
    @BindView(R.id.ivCouponHead)
    ImageView ivHead;
    @BindView(R.id.tvCouponZ_num)
    TextView tvZNum;
    @BindView(R.id.tvCouponUse_validate)
    TextView tvUseValidate;
    @BindView(R.id.tvCouponDate)
    TextView tvDate;
    @BindView(R.id.tvCouponCode)
    TextView tvCode;
    @BindView(R.id.linCouponUser)
    LinearLayout linUser;
    private String code, head, nickname,user_id;
    private String z_num, use, date;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_zkq_detail;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("折扣券详情");
        setIntent();
    }

    @Override
    public void initData() {

    }

    @SuppressLint("SetTextI18n")
    public void setIntent() {
        code = getIntent().getStringExtra("code");
        z_num = getIntent().getStringExtra("z_num");
        use = getIntent().getStringExtra("use");
        date = getIntent().getStringExtra("date");
        head = getIntent().getStringExtra("head");
        nickname = getIntent().getStringExtra("nickname");
        user_id = getIntent().getStringExtra("user_id");
        tvCode.setText(code);
        // z_num is a discount number shown with 折, so "8" becomes "折扣力度：8折"; use is the minimum
        // spend, so "100" becomes "满100元可用". A missing extra prints as "null" inside these texts.
        tvZNum.setText("折扣力度：" + z_num + "折");
        tvUseValidate.setText("使用限制：满" + use + "元可用");
        tvDate.setText("使用日期：" + date);
        // Glide crops the avatar into a circle and falls back to the default avatar image when
        // loading fails.
        Glide.with(this)
                .load(head)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar))
                .into(ivHead);
        tvName.setText(nickname);
        // An empty or missing user_id hides the whole owner row, and onClick repeats the same
        // check before opening the user's detail screen.
        if(TextUtils.isEmpty(user_id)){
            linUser.setVisibility(View.GONE);
        }else{
            linUser.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.linCouponUser)
    public void onClick() {
        if(!TextUtils.isEmpty(user_id)){
            startActivity(new Intent(CouponDetailActivity.this, BangZhuDetialActivity.class)
                    .putExtra("user_id",user_id)
            );
        }
    }
}
