/*
 * Shows totals and a paged list for one red-packet type. getMyRedSum fills tvSum and tvToday from
 * /api/red/myRedSum, and getMyRed fetches one page from /api/red/myRed into HbAdapter. Becoming
 * visible and pull-to-refresh send both requests with the page reset to 1; load-more sends only
 * the list request, for the next page. The list callback replaces or appends to dataList depending
 * on the shared page counter. On failure it sets the counter back to one below the page that was
 * requested.
 */
package com.bz.bangzhu.ui.me.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.RedListData;
import com.bz.bangzhu.bean.RedSumData;
import com.bz.bangzhu.callbck.DialogCallback;
import com.bz.bangzhu.callbck.ResponseBean;
import com.bz.bangzhu.ui.me.adapter.HbAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The constructor takes the red-packet type directly, which lint flags for fragments; the value is
 * also kept in the arguments, so the fragment the system re-creates reads it back in onCreate.
 */
@SuppressLint("ValidFragment")
public class HbFragment extends BaseLazyFragment {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;
    @BindView(R.id.tvRedSum)
    TextView tvSum;
    @BindView(R.id.tvRedToday)
    TextView tvToday;
    /**
     * Read back from the arguments in onCreate and sent with both the totals and the list
     * requests.
     */
    private int type;
    private HbAdapter hbAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Accumulates list rows across pages; the adapter is handed this same list after each
     * successful page.
     */
    private List<RedListData> dataList = new ArrayList<>();

    public HbFragment() {
    }

    @SuppressLint("ValidFragment")
    public HbFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to have been set, as the int constructor does.
        type = getArguments().getInt("type");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fm_hb_get;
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
        if (isVisible) {
            // Each time the fragment becomes visible, the totals and the list load together. The
            // list restarts from page 1, so rows already loaded by load-more are replaced.
            page = 1;
            getMyRedSum(type);
            getMyRed(type, page);
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEptyView);
        hbAdapter = new HbAdapter(getActivity());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(hbAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        lRecyclerView.refresh();
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            // A refresh reloads the totals too, so they are fetched again along with the reset
            // list.
            getMyRedSum(type);
            getMyRed(type, page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            // Only the list pages; the totals are not fetched again on load-more.
            page++;
            getMyRed(type, page);
        });
    }

    public void getMyRedSum(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        postData("/api/red/myRedSum", map, new DialogCallback<ResponseBean<RedSumData>>(getActivity()) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Response<ResponseBean<RedSumData>> response) {
                if (response.body().code == 1) {
                    // Appending "" turns whatever getSum and getToday return into text. A code
                    // other than 1 leaves the previous text shown.
                    tvSum.setText(response.body().data.getSum() + "");
                    tvToday.setText(response.body().data.getToday() + "");
                }
            }
        });
    }

    /**
     * The requested page arrives here as pageNum, separate from the page field, so onError knows
     * which page failed.
     */
    public void getMyRed(int type, int pageNum) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("p", String.valueOf(pageNum));
        postData("/api/red/myRed", map, new DialogCallback<ResponseBean<ArrayList<RedListData>>>(getActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<RedListData>>> response) {
                // A server-side failure goes to onError, which stops the indicator too. 10 is the
                // page size.
                lRecyclerView.refreshComplete(10);
                if (response.body().code == 1) {
                    // This decides by the shared page field when the response arrives.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().data);
                    hbAdapter.setDataList(dataList);
                    // Fewer than 10 rows ends paging, so load-more stops.
                    lRecyclerView.setNoMore(response.body().data.size() < 10);
                }
            }

            @Override
            public void onError(Response<ResponseBean<ArrayList<RedListData>>> response) {
                super.onError(response);
                lRecyclerView.refreshComplete(10);
                // The counter is set from the requested page instead of being decremented. For
                // example, a failed request for page 3 leaves page at 2 whatever the field held
                // meanwhile; a failed page 1 leaves the counter untouched.
                if (pageNum > 1) page = pageNum - 1;
            }
        });
    }
}
