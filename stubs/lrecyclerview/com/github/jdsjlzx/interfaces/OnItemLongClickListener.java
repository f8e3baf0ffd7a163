// Stand-in for LRecyclerView (not served by any registry): item long-click listener (data position).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
