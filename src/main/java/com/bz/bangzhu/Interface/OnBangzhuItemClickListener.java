/*
 * Callbacks for an item's call, message and ads clicks, each given the clicked view and the item's
 * position.
 */
package com.bz.bangzhu.Interface;

import android.view.View;

public interface OnBangzhuItemClickListener {
    void onItemCall(View view, int position);
    void onItemMsg(View view, int position);
    void onItemAds(View view, int position);
}
