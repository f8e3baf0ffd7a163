/*
 * Pager adapter over a fixed array of fragments, with a parallel array of titles that a TabLayout
 * reads through getPageTitle.
 */
package com.bz.bangzhu.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 固定的一组Fragment页面，标题给TabLayout显示
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final String[] titles;

    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // The count comes from fragments alone, so titles needs at least as many entries or
        // getPageTitle throws ArrayIndexOutOfBoundsException.
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
