/*
 * Registration-success screen with only a title; its button opens MainActivity and finishes this
 * screen, so back does not return here.
 */
package com.bz.bangzhu.ui.activity;

import butterknife.OnClick;

import com.bz.bangzhu.MainActivity;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;

/**
 * 描述	      ${注册成功}。
 */
public class ResSuccessActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return R.layout.activity_res_success;
    }

    @Override
    public void initView() {
        setTvTitle("注册成功");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.butResSeccess)
    void onClick() {
        goToActivity(MainActivity.class);
        finish();
    }
}
