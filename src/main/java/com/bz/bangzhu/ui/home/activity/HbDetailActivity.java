/*
 * Declares a screen whose layout id is 0 and whose initView and initData do nothing.
 */
package com.bz.bangzhu.ui.home.activity;

import com.bz.bangzhu.base.BaseActivity;

public class HbDetailActivity extends BaseActivity {

    @Override
    public int setCotentLayout() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


}
