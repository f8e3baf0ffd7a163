/*
 * Coupon screen with two tabs. Their labels come from the "title1" and "title2" extras, and their
 * fragments, CouponMyFragment and CouponIssueFragment, both receive the "type" extra. The
 * right-hand title text comes from the "right" extra and opens CouponHexiaoActivity with that same
 * text as its title. initView builds the titles array, then initData builds the pager starting on
 * page 0.
 */
package com.bz.bangzhu.ui.me.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.me.fragment.CouponIssueFragment;
import com.bz.bangzhu.ui.me.fragment.CouponMyFragment;
import com.bz.bangzhu.view.NoScrollViewPager;

/**
 * 我的优惠券
 */
public class CouponActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;
    private SimpleFragmentPagerAdapter sfpAdapter;
    private String[] titles ;
    private CouponMyFragment couponMyFragment;
    private CouponIssueFragment couponIssueFragment;
    private Fragment[] fragments;
    private int page = 0;
    private String type,title1,title2;

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle(getIntent().getStringExtra("title"));
        getTvRight().setText(getIntent().getStringExtra("right"));
        title1 = getIntent().getStringExtra("title1");
        title2 = getIntent().getStringExtra("title2");
        type = getIntent().getStringExtra("type");
        // The listener reads the "right" extra again at click time rather than keeping it in a
        // field.
        getTvRight().setOnClickListener(view -> {
            startActivity(new Intent(CouponActivity.this,CouponHexiaoActivity.class)
                    .putExtra("title", getIntent().getStringExtra("right"))
            );
        });
        // setFragment uses titles both for the adapter and for the page limit, so this array has
        // to exist before setFragment runs; a null array would fail at titles.length.
        titles = new String[]{title1,title2};
    }

    @Override
    public void initData() {
        setFragment(page);
    }
    public void setFragment(int page) {
        couponMyFragment = new CouponMyFragment(type);
        couponIssueFragment = new CouponIssueFragment(type);
        fragments = new Fragment[]{couponMyFragment,couponIssueFragment};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // With two pages, both fragments stay loaded while the user switches tabs.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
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
