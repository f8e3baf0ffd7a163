/*
 * Shows the buyer's orders as four tabs over a pager that cannot be swiped, with one fragment per
 * tab. initData reads the starting tab from the intent and then calls setFragment. setFragment
 * builds the fragments, the pager adapter, the selected page and the tab strip. It uses the
 * tabLayout and noScrollViewPage fields, which ButterKnife.bind fills in onCreate.
 */
package com.bz.bangzhu.ui.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.order.fragment.Order0Fragment;
import com.bz.bangzhu.ui.order.fragment.Order1Fragment;
import com.bz.bangzhu.ui.order.fragment.Order2Fragment;
import com.bz.bangzhu.ui.order.fragment.OrderFragment;
import com.bz.bangzhu.view.NoScrollViewPager;

public class OrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;
    private SimpleFragmentPagerAdapter sfpAdapter;

    private Fragment[] fragments;
    /**
     * Kept in the same order as the fragments array, so each label sits over its fragment; its
     * length also sets the offscreen limit.
     */
    private String[] titles = new String[]{"全部", "待支付", "进行中", "待评价"};

    private OrderFragment orderFragment;
    private Order0Fragment order0Fragment;
    private Order1Fragment order1Fragment;
    private Order2Fragment order2Fragment;

    private int page = 0;


    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的订单");
    }

    @Override
    public void initData() {
        // With no "tab" extra the default of 1 opens the second tab, "待支付", not the first.
        page = getIntent().getIntExtra("tab", 1);
        setFragment();
    }


    public void setFragment() {
        // The first tab gets "3" while the next three get "0", "1" and "2" in tab order, so the
        // strings are not in step with the array index.
        orderFragment = new OrderFragment("3");
        order0Fragment = new Order0Fragment("0");
        order1Fragment = new Order1Fragment("1");
        order2Fragment = new Order2Fragment("2");

        fragments = new Fragment[]{
                orderFragment,
                order0Fragment,
                order1Fragment,
                order2Fragment
        };

        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        // Selecting the page before setupWithViewPager lets the tab strip start on the same tab as
        // the pager.
        noScrollViewPage.setCurrentItem(page);
        // A limit of 4 with only four pages keeps every fragment alive once created, so switching
        // tabs does not destroy and rebuild them.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        // TabLayout creates its tabs from the pager adapter's page titles and then follows page
        // changes both ways.
        tabLayout.setupWithViewPager(noScrollViewPage);
    }


    /**
     * These three callbacks are registered in setFragment but do nothing, so page changes cause no
     * extra work here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's views; setFragment dereferences both of
        // them, so this binding has to happen before it runs.
        ButterKnife.bind(this);
    }

}
