/*
 * Shows a plain friend-verification screen whose single line is built from the nickname intent
 * extra; if that extra is absent, Java string concatenation puts the text null into the sentence.
 */
package com.bz.bangzhu.msg.activity;

import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;

/**
 * 好友验证：显示要添加的用户
 */
public class VerificationActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_msg_plain;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("好友验证");
        ((TextView) findViewById(R.id.tvMsgPlain)).setText("添加" + getIntent().getStringExtra("nickname") + "为好友");
    }

    @Override
    public void initData() {

    }
}
