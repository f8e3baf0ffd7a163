package com.bz.bangzhu.Interface;

import android.view.View;

/**
 * Click on an item's order button: position selects the item, and isOrder is its is_order flag.
 */
public interface OnNeedItemClickListener {

    void onOrderItemClick(View view, int position, int isOrder);
}
