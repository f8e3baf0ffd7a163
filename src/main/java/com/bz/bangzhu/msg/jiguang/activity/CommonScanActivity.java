/*
 * Sets the back button, the title and one fixed instruction line on the plain message layout, and
 * loads no data.
 */
package com.bz.bangzhu.msg.jiguang.activity;

import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;

/**
 * 扫一扫入口（本机无扫码库，只显示提示）
 */
public class CommonScanActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_msg_plain;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("扫一扫");
        ((TextView) findViewById(R.id.tvMsgPlain)).setText("将二维码放入框内，即可自动扫描");
    }

    @Override
    public void initData() {

    }
}
