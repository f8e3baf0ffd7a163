/*
 * Two-tab visitor screen. initData calls setFragment, which builds one VisitorFragment per title,
 * passing 1 for the first tab and 2 for the second. It wraps them in a SimpleFragmentPagerAdapter
 * with the titles, opens page 0 and ties the TabLayout to the pager. The activity registers itself
 * as page change listener, but its three callbacks are empty.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.me.fragment.VisitorFragment;
import com.bz.bangzhu.view.NoScrollViewPager;

public class VisitorActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;

    private Fragment[] fragments;
    private VisitorFragment visitorFragment;
    private SimpleFragmentPagerAdapter sfpAdapter;
    private String[] titles = {"谁看过我","我看过谁"};
    private int page = 0;

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的访客");
    }

    @Override
    public void initData() {
        setFragment(page);
    }

    public void setFragment(int page){
        // Each call rebuilds every fragment and the adapter. The page parameter hides the field of
        // the same name and only picks the starting tab.
        fragments = new Fragment[titles.length];
        for (int i = 0; i < titles.length; i++){
            visitorFragment = new VisitorFragment(i+1);
            fragments[i] = visitorFragment;
        }

        // 准备适配器  每次调用 getSupportFragmentManager  确保 Fragment 在 Activity 里面的生命周期正常
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // A limit equal to the tab count keeps both pages alive once created, so switching tabs
        // does not recreate them.
        noScrollViewPage.setOffscreenPageLimit(titles.length);  //缓存页数
        noScrollViewPage.addOnPageChangeListener(this);  // 页面监听
        tabLayout.setupWithViewPager(noScrollViewPage);  // 关联 ViewPager
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
