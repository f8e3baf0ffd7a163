/*
 * Shows a paged list of coupon rows from /api/coupon/myIssue, filtered by a type string given at
 * construction, and opens CouponDetailActivity for a tapped row. type is stored in the fragment
 * arguments so it survives re-creation, and onCreate reads it back. Becoming visible,
 * pull-to-refresh and load-more set the inherited page counter and call getMyCoupon. getMyCoupon
 * adds each accepted page to dataList, emptying it first when the counter is 1, and gives the
 * whole list back to the adapter. A reply whose code is not 1 shows the server message and keeps
 * the current rows; a failed load-more moves the counter back one page.
 */
package com.bz.bangzhu.ui.me.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.CouponListData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.activity.CouponDetailActivity;
import com.bz.bangzhu.ui.me.adapter.CouponAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class CouponIssueFragment extends BaseLazyFragment {


    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;

    private CouponAdapter mAdapter;
    private List<CouponListData> dataList = new ArrayList<>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * The filter value sent as "type"; set by the constructor and read again from the arguments in
     * onCreate.
     */
    private String type;

    /**
     * The system uses this constructor when it re-creates the fragment, and restores the saved
     * arguments that onCreate then reads.
     */
    public CouponIssueFragment() {
    }

    /**
     * type is also kept in the arguments, which onCreate reads back when the system re-creates the
     * fragment. It is sent unchanged as the
     * "type" parameter of every request.
     */
    @SuppressLint("ValidFragment")
    public CouponIssueFragment(String type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must carry arguments
        // holding "type" before onCreate; the String constructor supplies them.
        type = getArguments().getString("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_coupon;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setAdapter();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        // Each time the fragment becomes visible, this reloads from page 1.
        if (isVisibleToUser){
            page = 1;
            getMyCoupon(type,page);
        }
    }

    /**
     * Called once from initView to set up the layout manager, the empty view, the adapter wrapper,
     * row clicks and the two paging listeners.
     */
    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new CouponAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // Sends the row's coupon code, z_num and use_validate, plus the formatted start and
            // end joined with "-" (start S and end E give "S-E"). head, nickname and user_id are
            // sent as empty strings for these rows.
            startActivity(new Intent(getActivity(), CouponDetailActivity.class)
                .putExtra("code",mAdapter.getDataList().get(position).getCoupon_code())
                .putExtra("z_num",mAdapter.getDataList().get(position).getZ_num())
                .putExtra("use",mAdapter.getDataList().get(position).getUse_validate())
                .putExtra("date",mAdapter.getDataList().get(position).getFormat_start() + "-" +
                        mAdapter.getDataList().get(position).getFormat_end())
                .putExtra("head","")
                .putExtra("nickname","")
                .putExtra("user_id","")
            );
        });
        lRecyclerView.setOnRefreshListener(() -> {
            // Refresh restarts at page 1, so the reply replaces the rows.
            page = 1;
            getMyCoupon(type,page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // The counter moves up before the request; onError moves it back if the page fails.
            page++;
            getMyCoupon(type,page);
        });
    }

    /**
     * Sends type and the page number as "type" and "p". pageNum stays fixed for this request,
     * while page is read when the reply arrives.
     */
    public void getMyCoupon(String type,int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("p", String.valueOf(pageNum));
        postData("/api/coupon/myIssue", map,
                new DialogCallback<ResponseBean<ArrayList<CouponListData>>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<ResponseBean<ArrayList<CouponListData>>> response) {
                        // A code other than 1 goes to onError, which ends the refresh too. The 10
                        // is the page size tested below.
                        lRecyclerView.refreshComplete(10);
                        if (response.body().code == 1) {
                            // A counter of 1 means a fresh load, so the old rows are dropped
                            // before the new ones are added.
                            if (page == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(response.body().data);
                            mAdapter.setDataList(dataList);
                            // Fewer than 10 rows ends paging: 9 rows stop load-more, 10 keep it
                            // on.
                            lRecyclerView.setNoMore(response.body().data.size() < 10);
                        }else {
                            // A failure (any code but 1) goes to onError instead, which keeps the
                            // current rows.
                            showMessage(response.body().msg);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<ArrayList<CouponListData>>> response) {
                        super.onError(response);
                        lRecyclerView.refreshComplete(10);
                        // Only a failed page after the first is undone: pageNum 4 sets page to 3,
                        // so the next load-more asks for 4 again.
                        if (pageNum > 1) page = pageNum - 1;
                    }
                });
    }
}
