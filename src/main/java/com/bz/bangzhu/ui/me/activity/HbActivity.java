/*
 * Red packet record screen with two HbFragment tabs in a NoScrollViewPager tied to a TabLayout.
 * initData opens page 0 through setFragment. The page-change callbacks have empty bodies.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.me.fragment.HbFragment;
import com.bz.bangzhu.view.NoScrollViewPager;

public class HbActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;
    private String[] titles = {"抢到的红包", "发出的红包"};
    private HbFragment hbFragment;
    private Fragment[] fragments;
    private int page = 0;
    private SimpleFragmentPagerAdapter sfpAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("红包记录");
    }

    @Override
    public void initData() {
        setFragment(page);
    }

    /**
     * Builds one fragment per title. Index 0 gets HbFragment(2) and index 1 gets HbFragment(1), so
     * the arguments run in reverse of tab order. After the loop, the hbFragment field holds the
     * second tab's fragment.
     */
    public void setFragment(int page) {
        fragments = new Fragment[titles.length];
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                hbFragment = new HbFragment(2);
            } else {
                hbFragment = new HbFragment(1);
            }
            fragments[i] = hbFragment;
        }
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // With an offscreen limit equal to the tab count, neither fragment is torn down when tabs
        // switch.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(noScrollViewPage);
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
