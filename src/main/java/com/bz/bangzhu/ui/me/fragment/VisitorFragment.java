/*
 * Shows a paged visitor history of one type, loaded through VisitorPresenter, which reports back
 * through the VisitorView callbacks below. Becoming visible, refresh and load-more set the page
 * and loadingList before asking the presenter for a page. sucessVisitorList replaces or appends
 * rows; error rolls the page back only while a list load is pending. Each row holds a child list.
 * Clicking a child opens a bottom dialog whose confirm button asks the presenter to delete that
 * entry, and sucessDel then removes it locally at the same indices.
 */
package com.bz.bangzhu.ui.me.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.bz.bangzhu.Interface.OnVisitorItemClickListener;
import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseLazyFragment;
import com.bz.bangzhu.bean.VisitorListData;
import com.bz.bangzhu.ui.me.adapter.VisitorAdapter;
import com.bz.bangzhu.ui.p.VisitorPresenter;
import com.bz.bangzhu.ui.v.VisitorView;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor takes the visitor list type directly, which lint flags for fragments; the value
 * is also kept in the arguments, so the fragment the system re-creates reads it back in onCreate.
 */
@SuppressLint("ValidFragment")
public class VisitorFragment extends BaseLazyFragment implements VisitorView {
    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    private int type;
    /**
     * Created in onFragmentFirstVisible, so it is null until the fragment has first been shown.
     */
    private VisitorPresenter mPresenter;
    private VisitorAdapter visitorAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private List<VisitorListData> dataList = new ArrayList<>();
    /**
     * True while a list request is pending. error() gets both failed list loads and failed
     * deletes, and uses this flag to tell them apart.
     */
    private boolean loadingList;

    public VisitorFragment() {
    }

    @SuppressLint("ValidFragment")
    public VisitorFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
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
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The presenter is given the hosting base activity and this fragment as its view.
        mPresenter = new VisitorPresenter(getBaseActivity(), this);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // The load is skipped while the presenter does not yet exist; the base class decides
            // whether first-visible runs before this callback.
            if (mPresenter != null) {
                page = 1;
                loadingList = true;
                mPresenter.getHistory(type, page);
            }
        }
    }

    public void setAdapter() {
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lRecyclerView.setEmptyView(mEmptyView);
        visitorAdapter = new VisitorAdapter(getActivity(), 1);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(visitorAdapter);
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        visitorAdapter.setOnVisitorItemClickListener(new OnVisitorItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int positionChild) {
                // The child's id is looked up through the row and child indices; the same pair
                // goes to showDialog so that sucessDel can remove the entry without searching.
                int id = visitorAdapter.getDataList().get(position).getList().get(positionChild).getId();
                showDialog(id, position, positionChild);
            }
        });
        lRecyclerView.refresh();
        lRecyclerView.setOnRefreshListener(() -> {
            page = 1;
            loadingList = true;
            mPresenter.getHistory(type, page);
        });
        lRecyclerView.setOnLoadMoreListener(() -> {
            page++;
            loadingList = true;
            mPresenter.getHistory(type, page);
        });
    }


    public void showDialog(int id, int position, int positionChild) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.dialog_del, null);
        TextView tvDialog = (TextView) view.findViewById(R.id.tvDialog);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvDialogCancel);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The dialog sits at the bottom of the screen, fills the width and wraps its content in
        // height.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        tvDialog.setOnClickListener(v -> {
            // The dialog closes as soon as the request is sent; the outcome arrives later in
            // sucessDel or error.
            mPresenter.postDelHistory(String.valueOf(id), position, positionChild);
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(v -> dialog.dismiss());
    }


    @Override
    public void sucessVisitorList(ArrayList<VisitorListData> data) {
        loadingList = false;
        lRecyclerView.refreshComplete(10);
        // Page 1 replaces the rows; any later page appends to them.
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(data);
        visitorAdapter.setDataList(dataList);
        // Fewer than 10 rows ends paging.
        lRecyclerView.setNoMore(data.size() < 10);
    }

    @Override
    public void sucessDel(String message, int position, int positionChild) {
        showMessage(message);
        // Removes the entry at the indices captured when the dialog opened, so the list must not
        // have been reloaded in between.
        dataList.get(position).getList().remove(positionChild);
        visitorAdapter.setDataList(dataList);
    }

    @Override
    public void error(String message) {
        showMessage(message);
        // Only a failed list load stops the indicator and steps the page back; a failed delete
        // only shows its message.
        if (loadingList) {
            loadingList = false;
            lRecyclerView.refreshComplete(10);
            if (page > 1) {
                page -= 1;
            }
        }
    }
}
