/*
 * Single click callback for an item, given the clicked view and its position.
 */
package com.bz.bangzhu.Interface;

import android.view.View;

public interface OnVisitorChildItemClickListener {

    void onItemClick(View view, int position);

}
