package com.bz.bangzhu.Interface;

import android.view.View;

/**
 * Click on a nested item: position selects the outer item and childPosition the inner one.
 */
public interface OnNeedItemClickListener {

    void onOrderItemClick(View view, int position, int childPosition);
}
