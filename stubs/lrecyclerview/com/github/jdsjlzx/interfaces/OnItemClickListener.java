// Stand-in for LRecyclerView (not served by any registry): item click listener (data position).
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
