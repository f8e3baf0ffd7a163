/*
 * Lets the user pick one jump target from three tabs (services, needs and their own home page) and
 * returns it to the caller. The tab fragments write their pick straight into the static type,
 * type_name and foreign_key fields. The right title button checks foreign_key and, if it is set,
 * sends all three back with result code 17 and finishes. onCreate clears the fields on a fresh
 * start so a pick from an earlier visit is not returned.
 */
package com.bz.bangzhu.ui.packet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.packet.fragment.JumpBangzhuFragment;
import com.bz.bangzhu.ui.packet.fragment.JumpNeedFragment;
import com.bz.bangzhu.ui.packet.fragment.JumpServiceFragment;
import com.bz.bangzhu.view.NoScrollViewPager;

public class JumpActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;

    private Fragment[] fragments;
    private JumpServiceFragment jumpServiceFragment;
    private JumpNeedFragment jumpNeedFragment;
    private JumpBangzhuFragment jumpBangzhuFragment;
    private SimpleFragmentPagerAdapter sfpAdapter;
    /**
     * Must stay in the same order as the fragments array, since the adapter pairs titles and
     * fragments by index; its length also sets the offscreen page limit.
     */
    private String[] titles = new String[]{"服务", "需求", "主页"};

    private int page = 0;

    /**
     * Static so the tab fragments can write them directly. They outlive this activity, so a fresh
     * start of this screen empties them before any tab is shown.
     */
    public static String type;//类型：1、服务，2、需求，3、帮主主页
    public static String type_name;//对应类型名称
    public static String foreign_key;//关联表id

    @Override
    public int setCotentLayout() {
        return R.layout.tablayout;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("选择跳转");
        getTvRight().setText("确定");
        // foreign_key is null before any pick and empty after a tab clears its pick, and isEmpty
        // catches both, so a message is shown instead of returning.
        getTvRight().setOnClickListener(v -> {
            if (TextUtils.isEmpty(foreign_key)) {
                showMessage("请选择跳转");
            } else {
                setIntent();
            }
        });
    }

    @Override
    public void initData() {
        setFragment(page);
    }

    /**
     * Builds a new set of the three fragments on each call; page picks the starting tab, and
     * initData passes 0, the services tab.
     */
    public void setFragment(int page) {
        jumpServiceFragment = new JumpServiceFragment();
        jumpNeedFragment = new JumpNeedFragment();
        jumpBangzhuFragment = new JumpBangzhuFragment();

        fragments = new Fragment[]{jumpServiceFragment, jumpNeedFragment, jumpBangzhuFragment};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);

        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);//设置加载第几个
        // With a limit equal to the tab count, the other tabs stay loaded, so their lists and
        // checked rows are kept when switching tabs.
        noScrollViewPage.setOffscreenPageLimit(titles.length);

        noScrollViewPage.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(noScrollViewPage);

    }

    public void setIntent() {
        Intent intent = new Intent();

        intent.putExtra("type", type);
        intent.putExtra("type_name", type_name);
        intent.putExtra("foreign_key", foreign_key);
        // 17 is the result code the calling screen has to match to read the three extras.
        setResult(17, intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only a fresh start clears the picks; when the screen is restored from saved state they
        // are left as they are.
        if (savedInstanceState == null) {
            type = null;
            type_name = null;
            foreign_key = null;
        }
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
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
