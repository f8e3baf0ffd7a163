/*
 * Wraps a TabLayout that fills this FrameLayout and is preset with grey text, red selected text
 * and a red indicator. Tabs are either added by title or generated from a ViewPager through
 * setupWithViewPager. getTabLayout exposes the inner widget for any other setting.
 */
package com.bz.bangzhu.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bz.bangzhu.R;

/**
 * 对TabLayout的封装：添加文字Tab、与ViewPager联动
 */
public class EnhanceTabLayout extends FrameLayout {

    private TabLayout mTabLayout;

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.color_333), ContextCompat.getColor(context, R.color.red));
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.red));
        // The inner TabLayout is created in code rather than inflated, so it is the only child and
        // takes the whole frame.
        addView(mTabLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void addTab(String title) {
        mTabLayout.addTab(mTabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // TabLayout rebuilds its tabs from the pager adapter's page titles, so tabs added earlier
        // with addTab are replaced.
        mTabLayout.setupWithViewPager(viewPager);
    }
}
