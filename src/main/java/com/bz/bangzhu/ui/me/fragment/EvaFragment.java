/*
 * Shows a paged list of PingjiaData rows of one type, fetched from /api/user/pingjia and displayed
 * through PingjiaAdapter inside an LRecyclerView. Becoming visible, pull-to-refresh and load-more
 * all set the page counter and then call getPingjia. Its callback either replaces the accumulated
 * list (page 1) or appends to it. The page counter is shared by the listeners and the callback, so
 * a failed load-more steps it back and the next attempt asks for the same page again. Tapping a
 * row opens BangZhuDetialActivity with that row's user id.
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
import com.bz.bangzhu.bean.PingjiaData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.PingjiaAdapter;
import com.bz.bangzhu.ui.nearcircle.activity.BangZhuDetialActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The constructor takes the list type directly, which lint flags for fragments; the value is also
 * kept in the arguments, so the fragment the system re-creates reads it back in onCreate.
 */
@SuppressLint("ValidFragment")
public class EvaFragment extends BaseLazyFragment {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    /**
     * Read back from the arguments in onCreate and sent as the "type" parameter with every
     * request.
     */
    private int type;
    private PingjiaAdapter mAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Accumulates rows across pages; the adapter is handed this same list after each successful
     * response.
     */
    private List<PingjiaData> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_lrecyclerview;
    }

    public EvaFragment() {
    }

    public EvaFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to have been set, as the int constructor does; the no-argument
        // constructor sets none itself.
        type = getArguments().getInt("type");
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
        // Only becoming visible reloads; being hidden does nothing. The reload starts again from
        // page 1, so pages added earlier by load-more are replaced.
        if (isVisible) {
            page = 1;
            getPingjia(type);
        }

    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view is passed to LRecyclerView for the case where the adapter holds no rows.
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new PingjiaAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerViewAdapter.setOnItemClickListener((view, position) -> {
            // The clicked row's user_id is taken from the adapter's list and passed as a string
            // extra named "user_id".
            startActivity(new Intent(getActivity(), BangZhuDetialActivity.class)
                    .putExtra("user_id", String.valueOf(mAdapter.getDataList().get(position).getUser_id())));
        });
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            getPingjia(type);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // The page is advanced before the request is sent. For example, at page 2 a load-more
            // asks for page 3; if that fails, onError sets it back to 2, so the next load-more
            // asks for 3 again.
            page++;
            getPingjia(type);
        });
    }

    private void getPingjia(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        // "p" carries the page number, which starts at 1.
        map.put("p", String.valueOf(page));
        postData("/api/user/pingjia", map, new DialogCallback<ResponseBean<ArrayList<PingjiaData>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<PingjiaData>>> response) {
                // Stops the refresh or load-more indicator. A failure reported by the server goes
                // to onError, which stops it too. 10 is the page size.
                lRecyclerView.refreshComplete(10);
                // Only code 1 changes the list; any other code leaves the rows and the page
                // counter as they are.
                if (response.body().code == 1) {
                    // This reads the shared page field when the response arrives, not the value
                    // that was sent.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    mAdapter.setDataList(dataList);
                    // A page shorter than 10 rows, say 7, marks the end and stops load-more;
                    // exactly 10 keeps it enabled.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<PingjiaData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                if (page > 1) {
                    page--;
                }
            }
        });
    }
}
