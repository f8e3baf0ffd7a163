/*
 * Shows two message tabs, "财运" backed by MsgZanFragment and "评论" backed by MsgCommentFragment, in
 * a NoScrollViewPager tied to a TabLayout. The titles array and the fragments array are passed
 * together, so their orders must match index by index.
 */
package com.bz.bangzhu.ui.msg.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.msg.fragment.MsgCommentFragment;
import com.bz.bangzhu.ui.msg.fragment.MsgZanFragment;
import com.bz.bangzhu.view.NoScrollViewPager;

public class MsgMsgActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;
    private String[] titles = {"财运", "评论"};

    /**
     * Index of the tab shown first; 0 opens "财运".
     */
    private int page = 0;

    private SimpleFragmentPagerAdapter sfpAdapter;
    private Fragment[] fragments;

    private MsgZanFragment zanFragment;
    private MsgCommentFragment commentFragment;

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("消息通知");
        setFragment(page);

    }

    @Override
    public void initData() {

    }

    /**
     * Creates new fragment instances each time it runs. Setting the offscreen limit to the title
     * count, here 2, keeps both fragments alive when switching tabs.
     */
    public void setFragment(int page) {
        zanFragment = new MsgZanFragment();
        commentFragment = new MsgCommentFragment();
        fragments = new Fragment[]{zanFragment, commentFragment};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        // The TabLayout builds its tabs from the pager's adapter, so this call has to come after
        // setAdapter.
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
