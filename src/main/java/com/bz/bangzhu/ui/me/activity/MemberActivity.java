/*
 * Shows the user's membership card and the membership benefits text. initData starts two
 * independent requests, one for the user's info and one for the rights text. Each reply updates
 * only its own views. setUI picks the card styling from the grade, but the avatar and the name
 * come from the base activity, not from the reply. The button opens the renewal screen whether the
 * user is a member or not.
 */
package com.bz.bangzhu.ui.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.QuanYiData;
import com.bz.bangzhu.bean.UserInfoData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

/**
 * 我的会员
 */
public class MemberActivity extends BaseActivity {
    @BindView(R.id.butMember)
    Button butMember;
    @BindView(R.id.ivMemberHead)
    ImageView ivHead;
    @BindView(R.id.tvMemberName)
    TextView tvName;
    @BindView(R.id.tvMemberEndtime)
    TextView tvEndtime;
    @BindView(R.id.tvMemberNumber)
    TextView tvNumber;
    @BindView(R.id.tvMemberQy)
    TextView tvQy;
    @BindView(R.id.ivMemberTop)
    ImageView ivTop;
    @BindView(R.id.ivMemberSign)
    ImageView ivSign;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_member;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的会员");
    }

    @Override
    public void initData() {
        // The two requests are not chained, so their replies may arrive in either order.
        getUserInfo1();
        getQuanyi();
    }

    @SuppressLint("SetTextI18n")
    public void setUI(UserInfoData data) {
        if (data.getGrade() == 1) {
            ivTop.setImageResource(R.mipmap.member_bg);
            ivSign.setVisibility(View.VISIBLE);
            tvEndtime.setText(data.getGrade_end_time() + "到期");
            tvNumber.setText("NO." + data.getNumber());
            butMember.setText("立即续费");
        } else {
            ivTop.setImageResource(R.mipmap.member_bg002);
            ivSign.setVisibility(View.GONE);
            tvEndtime.setText("普通用户");
            butMember.setText("充值会员");
            tvNumber.setText("");
        }

        // The avatar is circle-cropped and falls back to the default avatar if loading fails.
        Glide.with(this).load(getUserHeadimg()).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_default_avatar)).into(ivHead);
        tvName.setText(getUserName());
    }

    @OnClick(R.id.butMember)
    public void onClick() {
        // The type extra is always 1, for renewing and first-time buying alike.
        startActivity(new Intent(this, MemberRenewActivity.class).putExtra("type", 1));
    }

    public void getUserInfo1() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");

        postData("/api/user/getUserInfo", map, new DialogCallback<ResponseBean<UserInfoData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfoData>> response) {
                if (response.body().code == 1) {
                    setUI(response.body().data);
                } else {
                    // On a failure code the views keep their layout defaults and only the server
                    // message is shown.
                    showMessage(response.body().msg);
                }
            }
        });
    }

    public void getQuanyi() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "");

        // Unlike the user-info call, this one goes through postDataNoLogin.
        postDataNoLogin("/api/index/quanyi", map, new DialogCallback<ResponseBean<QuanYiData>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<QuanYiData>> response) {
                if (response.body().code == 1) {
                    tvQy.setText(response.body().data.getQuanyi());
                } else {
                    showMessage(response.body().msg);
                }
            }
        });
    }
}
