/*
 * Bare screen that inflates activity_test, shows a back button and the title 测试, and loads no
 * data.
 */
package com.bz.bangzhu.test;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;

/**
 * 测试页：首页地图的网页按钮进入
 */
public class TestActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("测试");
    }

    @Override
    public void initData() {
    }
}
