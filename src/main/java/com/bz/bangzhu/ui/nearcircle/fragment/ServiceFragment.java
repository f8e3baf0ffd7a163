/*
 * Shows a paged, pull-to-refresh list of NearBy3Data services from the userIssue endpoint,
 * filtered by the user_id and type given at construction. Tapping a row opens its detail screen,
 * while the adapter's own click sends the row's fields to the order screen. Becoming visible,
 * refresh and load-more each set or move the shared page field and then call getUserIssue.
 * getUserIssue reads that page into the request and either replaces or appends rows.
 */
package com.bz.bangzhu.ui.nearcircle.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseApplication;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.NearBy3Data;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.nearcircle.activity.ServiceDetailActivity;
import com.bz.bangzhu.ui.nearcircle.adapter.SerivceAdapter;
import com.bz.bangzhu.ui.order.OrderPlaceActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class ServiceFragment extends BaseLazyFragment {


    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    private String user_id;
    private String type;
    private SerivceAdapter mAdapter;

    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Rows kept across pages: reset when page 1 comes back, appended to otherwise, then handed to
     * the adapter.
     */
    private List<NearBy3Data> dataList = new ArrayList<>();
    /**
     * Image sent to the order screen for the last tapped row; it is set on every tap before it is
     * used.
     */
    private String img ;

    public ServiceFragment() {
    }

    /**
     * user_id and type go unchanged into each userIssue request. They are also kept in the
     * arguments, which onCreate reads back when the system re-creates the fragment.
     */
    public ServiceFragment(String user_id, String type) {
        this.user_id = user_id;
        this.type = type;
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments bundle that the two-argument constructor sets; the empty constructor
        // leaves it unset.
        user_id = getArguments().getString("user_id");
        type = getArguments().getString("type");
    }

    protected int getLayoutId() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setAdapter();

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The list is fetched again from page 1 every time the fragment turns visible.
        if (isVisible) {
            // 这里开始执行你的网络请求代码
            page = 1;
            getUserIssue(user_id, type);
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new SerivceAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        lRecyclerView.refresh();
        // A row tap opens the detail screen with the row id as a string under "id".
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
                    startActivity(new Intent(getActivity(), ServiceDetailActivity.class).putExtra("id", mAdapter.getDataList().get(position).getId() + ""));
                }
        );
        lRecyclerView.setOnRefreshListener(() -> {
            // Page 1 makes the reply replace the rows instead of adding to them.
            page = 1;
            getUserIssue(user_id, type);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // page moves ahead before the request and is stepped back in onError if the request
            // fails.
            page++;
            getUserIssue(user_id, type);
        });

        // The adapter's own click, separate from the row tap, starts ordering this service.
        mAdapter.setOnItemClickListener((view, position) -> {
            // Only the first image is sent; a row with an empty image list sends "" instead.
            if (mAdapter.getDataList().get(position).getImage().size() > 0) {
              img = mAdapter.getDataList().get(position).getImage().get(0);
            } else{
                img = "";
            }

                // The order screen gets the tapped row's id, nickname, tel, image, title, price
                // and pay_price, each under its own key.
                startActivity(new Intent(getActivity(), OrderPlaceActivity.class)
                    .putExtra("id", String.valueOf(mAdapter.getDataList().get(position).getId()))
                    .putExtra("nickname", mAdapter.getDataList().get(position).getNick_name())
                    .putExtra("tel", mAdapter.getDataList().get(position).getTel())
                        .putExtra("img", img)
                    .putExtra("title", mAdapter.getDataList().get(position).getTitle())
                    .putExtra("price", mAdapter.getDataList().get(position).getPrice())
                    .putExtra("pay_price", mAdapter.getDataList().get(position).getPay_price()));

        });
    }

    public void getUserIssue(String user_id, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("type", type);
        map.put("lat", String.valueOf(BaseApplication.lat));
        map.put("lng", String.valueOf(BaseApplication.lng));
        // page is read at call time, so callers set it first; lat and lng are read from
        // BaseApplication on each request.
        map.put("p", String.valueOf(page));
        postData("/api/index/userIssue", map, new DialogCallback<ResponseBean<ArrayList<NearBy3Data>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<NearBy3Data>>> response) {
                if (response.body().code == 1) {
                    lRecyclerView.refreshComplete(10);
                    // Page 1 replaces the rows and later pages append: page 2 with 10 rows makes a
                    // 10-row list into 20.
                    if (page == 1)
                        dataList.clear();

                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);

                    // A short page ends load-more: 6 rows on page 2 turns it off, while a full 10
                    // rows keeps it on.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);
                } else {
                    // On a code other than 1, only the message is shown; the rows and page stay as
                    // they were.
                    showMessage(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<NearBy3Data>>> response) {
                super.onError(response);
                // The indicator is closed with page size 10. page is moved back so the next
                // load-more retries the failed page: a failed page 4 leaves page at 3. Page 1
                // stays at 1.
                lRecyclerView.refreshComplete(10);
                if (page > 1) {
                    page--;
                }
            }
        });
    }


}
