// Stand-in for LRecyclerView (not served by any registry): load-more listener.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
