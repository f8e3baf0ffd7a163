/*
 * Evaluation screen with two EvaFragment tabs, built as EvaFragment(1) and EvaFragment(2), shown
 * in a NoScrollViewPager linked to a TabLayout. initData calls setFragment with page 0, so the
 * first tab opens. The page-change callbacks are registered but have empty bodies.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.me.fragment.EvaFragment;
import com.bz.bangzhu.view.NoScrollViewPager;

public class EvaActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;
    private String[] titles = {"我发表的评价", "我收到的评价"};
    private EvaFragment evaFragment;
    private EvaFragment evaFragment1;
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
        setTvTitle("评价中心");
    }

    @Override
    public void initData() {
        setFragment(page);
    }

    /**
     * The page parameter shadows the field of the same name. titles and fragments both hold two
     * entries, and index 0 of each is the first tab.
     */
    public void setFragment(int page) {
        evaFragment = new EvaFragment(1);
        evaFragment1 = new EvaFragment(2);
        fragments = new Fragment[]{evaFragment,evaFragment1};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // An offscreen limit of titles.length, two, keeps the other tab's fragment from being torn
        // down when the user switches tabs.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        // This runs last, so the tabs are built from the adapter already set on the pager.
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
