/*
 * Hosts a three-page pager of nearby content (headlines, nearby services, nearby needs) and a
 * right-side drawer that filters those pages. initData builds the drawer's industry grid and its
 * header before the pager and tabs. The header's buttons and age fields write into the static
 * filter fields, and tapping an industry writes hangye. The confirm button resets the matching
 * child fragment to page 1 and asks it to reload. The industry list comes from /api/index/hy,
 * fetched by both pull-to-refresh and the screen button, and a successful fetch opens the drawer.
 */
package com.bz.bangzhu.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseFragment;
import com.bz.bangzhu.bean.HyData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.adapter.HyAdapter;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.nearcircle.fragment.BangZhuFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.NearDiaryFragment;
import com.bz.bangzhu.ui.nearcircle.fragment.NearNeedFragment;
import com.bz.bangzhu.view.EnhanceTabLayout;
import com.bz.bangzhu.view.NoScrollViewPager;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NearCircleFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.linSlidingRight)
    LinearLayout linSlidingRight;
    @BindView(R.id.butScreebOk)
    Button butOk;
    @BindView(R.id.butScreenReset)
    Button butRset;
    /**
     * Kept in the same order as titles, so index 0 is headlines, 1 services and 2 needs.
     */
    private Fragment[] fragments;
    private SimpleFragmentPagerAdapter sfpAdapter;
    private String[] titles = {"头条", "附近服务", "附近需求"};
    private int page = 0;
    private NearDiaryFragment circleChildFragment;
    private BangZhuFragment bangZhuFragment;
    private NearNeedFragment needFragment;
    @BindView(R.id.noScrollViewPage)
    NoScrollViewPager noScrollViewPage;
    @BindView(R.id.tabLayout)
    EnhanceTabLayout tabLayout;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private View headView;
    private Button butType1, butType2, butSex1, butSex2;
    private EditText etMin_age, etMax_age;
    //-下拉刷新相关-----------------
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private HyAdapter hyAdapter;
    //------------------------------
    public static String sex, min_age, max_age, type, hangye, screenType;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_circle;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        setAdapter();
        setFragment();
    }

    public void setFragment() {
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(titles[i]);
        }
        // The string given to each child matches the type value that onClick checks: "2" for the
        // headline page, "4" for services and "1" for needs.
        circleChildFragment = new NearDiaryFragment("2");
        bangZhuFragment = new BangZhuFragment("4");
        needFragment = new NearNeedFragment("1");
        fragments = new Fragment[]{circleChildFragment, bangZhuFragment, needFragment};
        sfpAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), getActivity(), fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // A limit of 3 covers every page, so all three children are kept alive beside the visible
        // one.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        // Forwards pager changes to the inner TabLayout so the selected tab follows the page.
        noScrollViewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(noScrollViewPage);
    }

    //-下拉刷新控件---------------------------------------------------------------------------
    public void setAdapter() {
        // Lays out the industry buttons in three columns.
        lRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        hyAdapter = new HyAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(hyAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        // Pull-to-refresh fetches the industry list through the same call as the screen button.
        lRecyclerView.setOnRefreshListener(() -> {
            getHangye();
        });
        hyAdapter.setOnItemClickListener((view, position) -> {
            // Marks the tapped item as selected and stores its numeric id, turned into a string,
            // as the industry filter.
            hyAdapter.changeSelected(position);
            hangye = String.valueOf(hyAdapter.getDataList().get(position).getId());
        });
        setHeadView();
    }

    /**
     * Colours come from Resources.getColor(int), since Context.getColor(int) exists only from API 23.
     */
    @SuppressLint("NewApi")
    public void setHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_sereen,
                null);
        // The header scrolls with the grid as its first row, so the filter buttons sit above the
        // industries.
        lRecyclerViewAdapter.addHeaderView(headView);
        butType1 = headView.findViewById(R.id.butScreenType1);
        butType2 = headView.findViewById(R.id.butScreenType2);
        butSex1 = headView.findViewById(R.id.butScreenSex1);
        butSex2 = headView.findViewById(R.id.butScreenSex2);
        etMin_age = headView.findViewById(R.id.etScreenMin_age);
        etMax_age = headView.findViewById(R.id.etScreenMax_age);
        // The two type buttons act as a single choice: clearType greys both, then the tapped one
        // turns red and screenType becomes "1" or "2".
        butType1.setOnClickListener(v -> {
            clearType();
            screenType = "1";
            butType1.setTextColor(getActivity().getResources().getColor(R.color.red));
            butType1.setBackgroundResource(R.drawable.bg_red_kuang);
        });
        butType2.setOnClickListener(v -> {
            clearType();
            screenType = "2";
            butType2.setTextColor(getActivity().getResources().getColor(R.color.red));
            butType2.setBackgroundResource(R.drawable.bg_red_kuang);
        });
        // Same single-choice pattern for sex: the first button sets "1", the second "0".
        butSex1.setOnClickListener(v -> {
            clearSex();
            sex = "1";
            butSex1.setTextColor(getActivity().getResources().getColor(R.color.red));
            butSex1.setBackgroundResource(R.drawable.bg_red_kuang);
        });
        butSex2.setOnClickListener(v -> {
            clearSex();
            sex = "0";
            butSex2.setTextColor(getActivity().getResources().getColor(R.color.red));
            butSex2.setBackgroundResource(R.drawable.bg_red_kuang);
        });
    }

    @Override
    @OnClick({R.id.tvNearScreen, R.id.butScreenReset, R.id.butScreebOk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvNearScreen:
                getHangye();
                break;
            case R.id.butScreebOk:
                // Ages are taken as typed text, so an untouched field gives "".
                min_age = etMin_age.getText().toString();
                max_age = etMax_age.getText().toString();
                Log.e("bangzhu", "参数：type = " + type + "    sex" + sex + "   min_age = " + min_age + "   max_age = " + max_age);
                drawerLayout.closeDrawer(linSlidingRight);
                // Picks the child to reload by type; for example "2" sets the headline page back
                // to 1 and reloads it, so new filters start from the first page.
                if (type.equals("1")) {
                    needFragment.page = 1;
                    needFragment.getNearBy("1");
                } else if (type.equals("2")) {
                    circleChildFragment.page = 1;
                    circleChildFragment.getNearBy();
                } else if (type.equals("4")) {
                    bangZhuFragment.page = 1;
                    bangZhuFragment.getNearBy("4");
                }

                break;
            case R.id.butScreenReset:
                // Clears the drawer's highlights and inputs along with the sex, age and industry
                // filters; screenType and type keep their values.
                clearType();
                clearSex();
                etMin_age.setText("");
                etMax_age.setText("");
                sex = "";
                min_age = "";
                max_age = "";
                hangye = "";
                break;
        }
    }

    @SuppressLint("NewApi")
    public void clearType() {
        // Both buttons go back to grey text and background, so a caller can then highlight just
        // one.
        butType1.setTextColor(getActivity().getResources().getColor(R.color.color_333));
        butType2.setTextColor(getActivity().getResources().getColor(R.color.color_333));
        butType1.setBackgroundResource(R.drawable.bg_gray);
        butType2.setBackgroundResource(R.drawable.bg_gray);
    }

    @SuppressLint("NewApi")
    public void clearSex() {
        butSex1.setTextColor(getActivity().getResources().getColor(R.color.color_333));
        butSex2.setTextColor(getActivity().getResources().getColor(R.color.color_333));
        butSex1.setBackgroundResource(R.drawable.bg_gray);
        butSex2.setBackgroundResource(R.drawable.bg_gray);
    }

    /**
     * Page changes need no work here; the tabs follow the pager through the listener added in
     * setFragment.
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

    //--------------------------------------------------------------------------------
    public void getHangye() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("", "");
        postDataNoLogin("/api/index/hy", map, new DialogCallback<ResponseBean<ArrayList<HyData>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<HyData>>> response) {
                // Code 1 means success. Any other code, or no answer, goes to onError and leaves
                // the drawer and the list as they were.
                if (response.body().code == 1) {
                    // Ends the pull-to-refresh, opens the drawer and replaces the old industries
                    // with the new list.
                    lRecyclerView.refreshComplete(10);
                    drawerLayout.openDrawer(linSlidingRight);
                    hyAdapter.clear();
                    hyAdapter.addAll(response.body().data);
                } else {
                    // Any other code only shows the server's msg, and the drawer and grid stay as
                    // they were.
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<HyData>>> response) {
                // After the base callback's handling, ends the pull-to-refresh as the success path
                // does.
                super.onError(response);
                // Any code other than 1 and a failed request end up here, not in onSuccess.
                lRecyclerView.refreshComplete(10);
            }
        });
    }
}
