/*
 * Lists occupation groups, each headed by an initial and holding a nested list of names, fetched
 * from /api/index/zhiye for the id passed in the intent. Picking a name returns its id and name to
 * the caller with result code 21 and closes the screen. A letter SideBar scrolls the outer list to
 * the first group whose initial matches the touched letter. The outer Adapter is wrapped in an
 * LRecyclerViewAdapter, and that wrapper is what the list is given.
 */
package com.bz.bangzhu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.HangYeData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.msg.jiguang.utils.sidebar.SideBar;
import com.bz.bangzhu.ui.adapter.HangYeAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhiYeActivity extends BaseActivity {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    @BindView(R.id.group_dialog)
    TextView groupDialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;

    private Adapter adapter;
    private List<HangYeData> dataList = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Used only as the screen title.
     */
    private String keywords;
    /**
     * Sent as the "id" parameter of the occupation request.
     */
    private String id;
    private String name;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_hangye;
    }

    @Override
    public void initView() {
        setIvBack();
        keywords = getIntent().getStringExtra("keywords");
        id = getIntent().getStringExtra("id");
        setTvTitle(keywords);
        setAdapter();
        // Touching "C" when the groups start A, B, C makes the lookup return 2, and the list
        // scrolls to 3; a letter with no group returns -1 and nothing scrolls.
        sidebar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = adapter.getPositionForSelection(s.charAt(0));
            if (position != -1) {
                // The data index is shifted by one because scrolling goes through the
                // LRecyclerViewAdapter wrapper rather than the data adapter.
                lRecyclerView.scrollToPosition(position + 1);
            }
        });
        sidebar.setTextView(groupDialog);
        // Raises the sidebar above the list it overlaps so it still receives touches.
        sidebar.bringToFront();
    }

    @Override
    public void initData() {
        getHangYe();
    }


    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        adapter = new Adapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setOnRefreshListener(() -> {
            getHangYe();
        });
    }

    // 获取职业列表
    public void getHangYe() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        postDataNoLogin("/api/index/zhiye", map,
                new DialogCallback<ResponseBean<ArrayList<HangYeData>>>(ZhiYeActivity.this) {
                    @Override
                    public void onSuccess(Response<ResponseBean<ArrayList<HangYeData>>> response) {
                        // Only a response code of 1 replaces the list; any other code leaves the
                        // current rows as they are. Clearing and refilling keeps the same list
                        // instance.
                        if (response.body().code == 1) {
                            dataList.clear();
                            dataList.addAll(response.body().data);
                            adapter.setDataList(dataList);
                        }
                    }
                });
    }


    /**
     * Declared inner so a click in a nested list can call the activity's setIntent directly.
     */
    public class Adapter extends BaseAdapter<HangYeData> {


        public Adapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_hangye_initial;
        }

        @Override
        public void onBindItemHolder(ViewHolder holder, int position) {
            TextView tvInitial = holder.getView(R.id.tvItemHangYe);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);

            // Each bind builds a new nested adapter filled with that group's names.
            HangYeAdapter hangYeAdapter = new HangYeAdapter(mContext); //行业名字列表 adapter

            tvInitial.setText(mDataList.get(position).getInitial());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(hangYeAdapter);
            hangYeAdapter.addAll(mDataList.get(position).getHangye());


            // position1 indexes the nested adapter's list, and the numeric id is converted to a
            // string for the result.
            hangYeAdapter.setOnItemClickListener((view1, position1) -> {
                setIntent(String.valueOf(hangYeAdapter.getDataList().get(position1).getId()), hangYeAdapter.getDataList().get(position1).getName());
            });
        }

        //根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
        public int getPositionForSelection(int selection) {
            for (int i = 0; i < mDataList.size(); i++) {
                String Fpinyin = mDataList.get(i).getInitial();
                char first = Fpinyin.toUpperCase().charAt(0);
                if (first == selection) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * The caller receives result code 21 with "id" and "name" extras, and must check for 21 to
     * tell this result apart.
     */
    public void setIntent(String id, String name) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        setResult(21, intent);
        finish();
    }
}
