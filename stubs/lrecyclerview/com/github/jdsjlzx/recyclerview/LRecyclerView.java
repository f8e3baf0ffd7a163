// Stand-in for LRecyclerView (not served by any registry): RecyclerView with refresh (code or pull at the top), load-more at the end and an empty view.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * Shows a spinner row at the top while refreshing, calls the load-more listener when scrolling
 * stops with the last row visible, and shows the empty view while the wrapped adapter has no
 * items; unlike the library, it draws no load-more footer or no-more text, so setNoMore only stops
 * further loads.
 */
public class LRecyclerView extends RecyclerView {
    private final FrameLayout refreshHeader;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private View emptyView;
    private float downY = -1;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        refreshHeader.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        refreshHeader.setVisibility(GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) old).getInnerAdapter().unregisterAdapterDataObserver(emptyObserver);
        }
        if (adapter instanceof LRecyclerViewAdapter) {
            ((LRecyclerViewAdapter) adapter).refreshHeader = refreshHeader;
            ((LRecyclerViewAdapter) adapter).getInnerAdapter().registerAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView != null && getAdapter() instanceof LRecyclerViewAdapter) {
            boolean empty = ((LRecyclerViewAdapter) getAdapter()).getInnerAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void refresh() {
        if (refreshing || refreshListener == null) return;
        refreshing = true;
        loadingMore = false;
        refreshHeader.setVisibility(VISIBLE);
        scrollToPosition(0);
        refreshListener.onRefresh();
    }

    /** Ends a refresh or a load-more; a finished refresh allows loading more again. */
    public void refreshComplete(int pageSize) {
        if (refreshing) noMore = false;
        refreshing = false;
        loadingMore = false;
        refreshHeader.setVisibility(GONE);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    /**
     * Unlike the library's header, which follows the finger, nothing moves during a pull: a
     * refresh starts only when a touch that began at the top is released more than 80dp lower.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float threshold = 80 * getResources().getDisplayMetrics().density;
                if (pullRefreshEnabled && downY >= 0 && ev.getY() - downY > threshold && !canScrollVertically(-1)) refresh();
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || refreshing || loadingMore || noMore) return;
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || manager.getChildCount() == 0) return;
        if (((LinearLayoutManager) manager).findLastVisibleItemPosition() >= manager.getItemCount() - 1) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
