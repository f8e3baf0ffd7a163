/*
 * Static join-application screen: inflates activity_join with a back button and the title 申请加盟,
 * and loads no data.
 */
package com.bz.bangzhu.ui.me.activity;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;

/**
 * 加盟：落地页同意协议后、"我的"推荐栏进入
 */
public class JoinActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_join;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("申请加盟");
    }

    @Override
    public void initData() {
    }
}
