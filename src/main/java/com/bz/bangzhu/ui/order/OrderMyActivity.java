/*
 * Shows the user's sales as four tabs over a pager that cannot be swiped, built the same way as
 * the buyer's order screen. initData reads the starting tab from the intent and calls setFragment.
 * setFragment creates one fragment per tab, attaches them through the pager adapter, selects the
 * page and links the tab strip.
 */
package com.bz.bangzhu.ui.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.order.fragment.OrderMy0Fragment;
import com.bz.bangzhu.ui.order.fragment.OrderMy1Fragment;
import com.bz.bangzhu.ui.order.fragment.OrderMy2Fragment;
import com.bz.bangzhu.ui.order.fragment.OrderMy3Fragment;
import com.bz.bangzhu.view.NoScrollViewPager;

public class OrderMyActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;

    private SimpleFragmentPagerAdapter sfpAdapter;


    private Fragment[] fragments;
    /**
     * Label order matches the fragments array; the third label reads "待完成" here, not "进行中".
     */
    private String[] titles = new String[]{"全部", "待支付", "待完成", "待评价"};

    private OrderMy0Fragment fragment0;
    private OrderMy1Fragment fragment1;
    private OrderMy2Fragment fragment2;
    private OrderMy3Fragment fragment3;

    private int page = 0;

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("我的售卖");
    }

    @Override
    public void initData() {
        // With no "tab" extra the default of 1 opens the second tab, not the first.
        page = getIntent().getIntExtra("tab", 1);
        setFragment();
    }


    public void setFragment() {
        // As in the buyer screen, the first tab gets "3" and the following tabs get "0", "1" and
        // "2".
        fragment0 = new OrderMy0Fragment("3");
        fragment1 = new OrderMy1Fragment("0");
        fragment2 = new OrderMy2Fragment("1");
        fragment3 = new OrderMy3Fragment("2");

        fragments = new Fragment[]{
                fragment0,
                fragment1,
                fragment2,
                fragment3
        };

        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // With a limit equal to the four titles, every page stays alive once created.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(noScrollViewPage);
    }


    /**
     * These listener callbacks are registered but do nothing.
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
}
