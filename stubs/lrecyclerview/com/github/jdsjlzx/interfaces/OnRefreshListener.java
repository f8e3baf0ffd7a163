// Stand-in for LRecyclerView (not served by any registry): refresh listener.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
