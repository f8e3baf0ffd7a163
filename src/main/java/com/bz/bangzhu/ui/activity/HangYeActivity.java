/*
 * Industry picker. It fetches industries grouped by initial letter and shows one row per group,
 * each row holding a nested list of that group's industries. Touching a SideBar letter scrolls to
 * the first group whose initial matches it. Tapping an industry opens ZhiYeActivity for a result,
 * passing that industry's name and id. When that activity returns data, this screen passes the
 * returned id and name back to its own caller and finishes.
 */
package com.bz.bangzhu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

@SuppressLint("Registered")
public class HangYeActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    private String keywords = "";
    @BindView(R.id.emptyView)
    View mEptyView;
    @BindView(R.id.group_dialog)
    TextView groupDialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_hangye;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("选择行业");
        setAdapter();
        sidebar.setOnTouchingLetterChangedListener(s -> {
            // Only the first character of the touched letter is used; -1 means no group starts
            // with it, so nothing scrolls.
            int position = adapter.getPositionForSelection(s.charAt(0));
            if (position != -1) {
                // The +1 steps past the item the wrapping LRecyclerViewAdapter places before the
                // data rows.
                lRecyclerView.scrollToPosition(position + 1);
            }
        });
        sidebar.setTextView(groupDialog);
        sidebar.bringToFront();
    }

    @Override
    public void initData() {
        getHangYe();
    }

    //适配器
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private Adapter adapter;

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        adapter = new Adapter(this);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        // Pull-to-refresh is off, so the refresh listener below only reloads if a refresh is
        // started some other way.
        lRecyclerView.setPullRefreshEnabled(false);
        lRecyclerView.setOnRefreshListener(this::getHangYe);
    }

    private int id;
    private String name = "";

    private List<HangYeData> dataList = new ArrayList<>();

    public void getHangYe() {
        HashMap<String, String> map = new HashMap<>();
        // keywords is never changed in this class, so the request always sends an empty value.
        map.put("keywords", keywords);
        postDataNoLogin("/api/index/hangye", map, new DialogCallback<ResponseBean<ArrayList<HangYeData>>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<HangYeData>>> response) {
                if (response.body().code == 1) {
                    // Clearing before addAll replaces the list rather than appending duplicates on
                    // a reload; on any code other than 1 the old list stays.
                    dataList.clear();

                    dataList.addAll(response.body().data);

                    adapter.setDataList(dataList);
                }
            }
        });
    }

    public class Adapter extends BaseAdapter<HangYeData> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_hangye_initial;
        }

        @Override
        public void onBindItemHolder(ViewHolder holder, final int position) {
            TextView tvInitial = (TextView) holder.getView(R.id.tvItemHangYe);
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            // A new inner adapter is built on every bind, so a recycled row never keeps another
            // group's items or click listener.
            HangYeAdapter hangYeAdapter = new HangYeAdapter(mContext);
            tvInitial.setText(mDataList.get(position).getInitial());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(hangYeAdapter);
            hangYeAdapter.addAll(mDataList.get(position).getHangye());
            hangYeAdapter.setOnItemClickListener((view, position1) -> {
                // The name goes as keywords and the id as a String; request code 21 is matched in
                // onActivityResult.
                HangYeActivity.this.startActivityForResult(new Intent(HangYeActivity.this, ZhiYeActivity.class)
                        .putExtra("keywords", hangYeAdapter.getDataList().get(position1).getName())
                        .putExtra("id", String.valueOf(hangYeAdapter.getDataList().get(position1).getId())), 21);
            });
        }

        /**
         * @param selection 选中的首字母
         * @return int 在列表的位置对应首字母 如果没选中返回 -1 .
         */
        public int getPositionForSelection(int selection) {
            // Linear scan that returns the first match, so duplicate initials resolve to the
            // earliest group. Example: with initials "a" and "b", selection 'B' returns 1, since
            // "b" uppercases to 'B'.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results that carry data are forwarded; a null Intent keeps this screen open.
        if (requestCode == 21) {
            Log.e("bangzhu", "data = " + data);
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra("id", data.getStringExtra("id"));
                intent.putExtra("name", data.getStringExtra("name"));
                // Result code 1, with the id and name copied from the picker's reply.
                setResult(1, intent);
                finish();
            }
        }
    }
}
