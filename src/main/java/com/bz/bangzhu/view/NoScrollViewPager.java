/*
 * A ViewPager that ignores all touch input. It never intercepts touches from its children and
 * never consumes its own, so swiping does nothing, while setCurrentItem still changes pages.
 */
package com.bz.bangzhu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止左右滑动的ViewPager，只能通过setCurrentItem（如点击Tab）切换页面
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false on the down event means the pager receives nothing more from that
        // gesture.
        return false;
    }
}
