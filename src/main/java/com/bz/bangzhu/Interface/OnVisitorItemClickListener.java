/*
 * Click callback that reports a position together with a childPosition, plus the clicked view.
 */
package com.bz.bangzhu.Interface;

import android.view.View;

public interface OnVisitorItemClickListener {

    void onItemClick(View view, int position, int childPosition);
}
