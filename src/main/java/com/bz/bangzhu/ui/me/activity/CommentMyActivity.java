package com.bz.bangzhu.ui.me.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.me.fragment.CommentFragment;
import com.bz.bangzhu.ui.me.fragment.CommentMyFragment;
import com.bz.bangzhu.view.NoScrollViewPager;

/**
 * 评论中心
 */
public class CommentMyActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;
    private SimpleFragmentPagerAdapter sfpAdapter;
    private String[] titles = {"我发表的评论","我收到的评论"};
    private CommentMyFragment commentMyFragment;
    private CommentFragment commentFragment;
    private Fragment[] fragments;
    private int page = 0;

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("评论中心");
    }

    @Override
    public void initData() {
        // Defaults to 1, so without the extra the second tab, received comments, opens first;
        // passing 0 opens posted comments.
        page = getIntent().getIntExtra("page",1);
        setFragment(page);
    }

    public void setFragment(int page) {
        commentMyFragment = new CommentMyFragment();
        commentFragment = new CommentFragment();
        fragments = new Fragment[]{commentMyFragment,commentFragment};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        // ViewPager clamps an index outside 0..1 to the nearest page.
        noScrollViewPage.setCurrentItem(page);
        // A limit of 2 keeps both fragments alive, so switching tabs does not rebuild them.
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
