/*
 * Hosts search results for one keyword as two tabs (a service list and a need list) beside a
 * right-side filter drawer that holds an industry grid under a header of filter controls. initView
 * reads the keyword and starting tab from the intent, builds the industry grid and its header,
 * then the pager. The search button fetches the industry list, and getHangye opens the drawer only
 * on a code 1 reply. Confirming or resetting the filters writes the public static filter fields,
 * then asks the fragment matching the static type to reload page 1. The fragments read those same
 * static fields when they build their requests, so the statics are the filter state shared between
 * activity and fragments.
 */
package com.bz.bangzhu.ui.home.activity;

import android.annotation.SuppressLint;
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
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.HyData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.adapter.HyAdapter;
import com.bz.bangzhu.ui.adapter.SimpleFragmentPagerAdapter;
import com.bz.bangzhu.ui.home.fragment.SearchNeedFragment;
import com.bz.bangzhu.ui.home.fragment.SearchSerivceFragment;
import com.bz.bangzhu.view.NoScrollViewPager;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)       TabLayout tabLayout;
    @BindView(R.id.noScrollViewPage)NoScrollViewPager noScrollViewPage;
    @BindView(R.id.linSlidingRight) LinearLayout linSlidingRight;
    @BindView(R.id.drawerLayout)    DrawerLayout drawerLayout;
    @BindView(R.id.lRecyclerView)   LRecyclerView lRecyclerView;
    @BindView(R.id.butSearch)       Button        butSearch;

    /**
     * The order must match the fragments array built in setFragment, where index 0 is the service
     * fragment and index 1 the need fragment.
     */
    private String[] titles = {"服务", "需求"};
    private Fragment[]                fragments;
    private SimpleFragmentPagerAdapter sfpAdapter;
    private int         page;
    private HyAdapter   hyAdapter;
    private SearchSerivceFragment serivceFragment;
    private SearchNeedFragment    needFragment;
    /**
     * These public statics outlive any one instance of this activity, so values from an earlier
     * search stay until they are overwritten.
     */
    public static String          keywords;//搜索词汇
    public static String recom = "0";
    public static String hangye;
    /**
     * SearchNeedFragment sets this to "1" after each reply to its fetch; onClick reads it to
     * choose which fragment to reload.
     */
    public static String type;//1需求 3服务
    public static String screenType;
    public static String sex;
    public static String max_age;
    public static String min_age;

    private View  headView;
    private Button       butType1;
    private Button       butType2;
    private Button       butSex1;
    private Button       butSex2;
    private EditText     etMin_age;
    private EditText     etMax_age;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("服务与需求");
        keywords = getIntent().getStringExtra("keywords");
        // This is the tab index to open: the default 1 starts on the need tab, and 0 opens the
        // service tab.
        page = getIntent().getIntExtra("page", 1);
        // This must run first, because it creates the header views that the filter handlers and
        // clearType/clearSex use.
        setAdapter();
        setFragment(page);
    }

    @Override
    public void initData() {
    }

    public void setAdapter() {
        // Industry items are laid out three per row.
        lRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        hyAdapter = new HyAdapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(hyAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerView.setOnRefreshListener(this::getHangye);
        // Selecting an industry highlights it and stores its id as a string in the static hangye,
        // which the next fragment fetch sends.
        hyAdapter.setOnItemClickListener((view, position) -> {
            hyAdapter.changeSelected(position);
            hangye = String.valueOf(hyAdapter.getDataList().get(position).getId());
        });

        setHeadView();
    }

    @SuppressLint("NewApi")
    public void setHeadView() {
        // The filter header is inflated with no parent and added above the industry grid, so its
        // controls scroll with the grid.
        headView = LayoutInflater.from(this).inflate(R.layout.head_sereen, null);
        lRecyclerViewAdapter.addHeaderView(headView);

        butType1 = headView.findViewById(R.id.butScreenType1);
        butType2 = headView.findViewById(R.id.butScreenType2);
        butSex1 = headView.findViewById(R.id.butScreenSex1);
        butSex2 = headView.findViewById(R.id.butScreenSex2);
        etMin_age = headView.findViewById(R.id.etScreenMin_age);
        etMax_age = headView.findViewById(R.id.etScreenMax_age);

        // Each button pair acts as a single choice: a click first resets both buttons of the pair
        // to gray, then colors the chosen one red and stores its value.
        butType1.setOnClickListener(v -> {
            clearType();
            screenType = "1";
            butType1.setTextColor(getResources().getColor(R.color.red));
            butType1.setBackgroundResource(R.drawable.bg_red_kuang);
        });
        butType2.setOnClickListener(v -> {
            clearType();
            screenType = "2";
            butType2.setTextColor(getResources().getColor(R.color.red));
            butType2.setBackgroundResource(R.drawable.bg_red_kuang);

        });

        butSex1.setOnClickListener(v -> {
            clearSex();
            sex = "1";
            butSex1.setTextColor(getResources().getColor(R.color.red));
            butSex1.setBackgroundResource(R.drawable.bg_red_kuang);
        });
        butSex2.setOnClickListener(v -> {
            clearSex();
            // The second sex button stores "0" and the first stores "1".
            sex = "0";
            butSex2.setTextColor(getResources().getColor(R.color.red));
            butSex2.setBackgroundResource(R.drawable.bg_red_kuang);
        });
    }

    public void setFragment(int page) {
        // Both fragments get the same keyword; the first argument is the type each one is given,
        // "1" for the need fragment and "3" for the service fragment.
        needFragment = new SearchNeedFragment("1", keywords);
        serivceFragment = new SearchSerivceFragment("3", keywords);
        fragments = new Fragment[]{serivceFragment, needFragment};
        sfpAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), this, fragments, titles);
        noScrollViewPage.setAdapter(sfpAdapter);
        noScrollViewPage.setCurrentItem(page);
        // The limit equals the tab count (2), so neither fragment is torn down when the user
        // switches tabs.
        noScrollViewPage.setOffscreenPageLimit(titles.length);
        noScrollViewPage.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(noScrollViewPage);
    }

    /**
     * 筛选确定、重置与打开筛选面板
     */
    @OnClick({R.id.butScreebOk, R.id.butScreenReset, R.id.butSearch})
    public void onClick(View view) {
        switch (view.getId()) {

            /** 确定 */
            case R.id.butScreebOk:
                // Ages are taken as raw text, so an empty field gives an empty string rather than
                // null.
                min_age = etMin_age.getText().toString();
                max_age = etMax_age.getText().toString();
                Log.e("bangzhu", "参数 = " + sex + "   min_age = " + min_age + "   max_age = " + max_age);

                drawerLayout.closeDrawer(linSlidingRight);
                // The reload goes to whichever fragment type the static type names; page is set to
                // 1 first so the list is replaced rather than appended to.
                if (type.equals("1")) {
                    needFragment.page = 1;
                    needFragment.getNearBy("1");
                } else if (type.equals("3")) {
                    serivceFragment.page = 1;
                    serivceFragment.getNearBy("3");
                }

                break;

            /** 重置 */
            case R.id.butScreenReset:
                // Reset clears the highlighted choices and the age text, blanks the static sex,
                // age and industry values, and then reloads page 1 with those blank values.
                clearType();
                clearSex();
                etMin_age.setText("");
                etMax_age.setText("");
                sex = "";
                min_age = "";
                max_age = "";
                hangye = "";
                if (type.equals("1")) {
                    needFragment.page = 1;
                    needFragment.getNearBy("1");
                } else if (type.equals("3")) {
                    serivceFragment.page = 1;
                    serivceFragment.getNearBy("3");
                }

                break;


            /**搜索 */
            case R.id.butSearch:
                // The drawer opens from getHangye once the industry list arrives, not here.
                getHangye();
                break;
        }
    }

    /**
     * 清除类型状态
     */
    @SuppressLint("NewApi")
    public void clearType() {
        // Returns both type buttons to the unselected look; it runs before one button is
        // highlighted and on reset.
        butType1.setTextColor(getResources().getColor(R.color.color_333));
        butType2.setTextColor(getResources().getColor(R.color.color_333));
        butType1.setBackgroundResource(R.drawable.bg_gray);
        butType2.setBackgroundResource(R.drawable.bg_gray);
    }

    /**
     * 清除性别状态
     */
    @SuppressLint("NewApi")
    public void clearSex() {
        // Does the same for the sex pair, so that at most one sex button looks selected.
        butSex1.setTextColor(getResources().getColor(R.color.color_333));
        butSex2.setTextColor(getResources().getColor(R.color.color_333));
        butSex1.setBackgroundResource(R.drawable.bg_gray);
        butSex2.setBackgroundResource(R.drawable.bg_gray);
    }

    public void getHangye() {

        HashMap<String, String> map = new HashMap<>();
        map.put("", "");

        // Fetches the industry list through the no-login post. A code 1 reply replaces the grid
        // contents and opens the drawer; any other code shows the server message.
        postDataNoLogin("/api/index/hy", map, new DialogCallback<ResponseBean<ArrayList<HyData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<HyData>>> response) {
                if (response.body().code == 1) {
                    // Ends the pull-to-refresh state of the industry grid.
                    lRecyclerView.refreshComplete(10);
                    drawerLayout.openDrawer(linSlidingRight);
                    // Clearing first means repeated searches replace the industry list instead of
                    // duplicating it.
                    hyAdapter.clear();
                    hyAdapter.addAll(response.body().data);

                } else {
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<HyData>>> response) {
                super.onError(response);
                // Any code other than 1 and a failed request end up here, not in onSuccess.
                lRecyclerView.refreshComplete(10);
            }
        });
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
