/*
 * Shows saved items in three tabs (needs, diaries and services), each backed by its own fragment
 * in a NoScrollViewPager linked to a TabLayout. initView reads the title and url extras and builds
 * all three pages at once. Every fragment gets the same url plus a type number 1, 2 or 3, matching
 * tab positions 0, 1 and 2.
 */
package com.bz.bangzhu.ui.me.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.me.fragment.CollectDiaryFragment;
import com.bz.bangzhu.ui.me.fragment.CollectNeedFragment;
import com.bz.bangzhu.ui.me.fragment.CollectServiceFragment;
import com.bz.bangzhu.view.NoScrollViewPager;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;
    private SimpleFragmentPagerAdapter sfpAdapter;
    private String[] titles = {"需求","日记","服务"};
    private CollectNeedFragment needFragment;
    private CollectDiaryFragment diaryFragment;
    private CollectServiceFragment serviceFragment;
    private Fragment[] fragments;
    /**
     * Stays 0 here, so the first tab ("需求") opens first.
     */
    private int page = 0;
    private String url;

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle(getIntent().getStringExtra("title"));
        url = getIntent().getStringExtra("url");
        setFragment(page);
    }

    @Override
    public void initData() {

    }

    public void setFragment(int page) {
        // The second argument is the type given to each fragment: 1 for needs, 2 for diaries and 3
        // for services.
        needFragment = new CollectNeedFragment(url,1);
        diaryFragment = new CollectDiaryFragment(url,2);
        serviceFragment = new CollectServiceFragment(url,3);
        fragments = new Fragment[]{needFragment,diaryFragment,serviceFragment};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // A limit of 3 equals the page count, so all three fragments stay alive and keep their
        // loaded content when tabs switch.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        // Runs after setAdapter so the TabLayout builds its tabs from the pages the adapter
        // already holds.
        tabLayout.setupWithViewPager(noScrollViewPage);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
