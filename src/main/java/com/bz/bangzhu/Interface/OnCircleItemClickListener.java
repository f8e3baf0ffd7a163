/*
 * Callbacks for clicks on one item's home, comment, Zan, collect, more, relay and ads controls;
 * each gets the clicked view and the item's position.
 */
package com.bz.bangzhu.Interface;

import android.view.View;

public interface OnCircleItemClickListener {
    void onItemHome(View view, int position);
    void onItemComment(View view, int position);
    void onItemZan(View view, int position);
    void onItemCollect(View view, int position);
    void onItemMore(View view, int position);
    void onItemRelay(View view, int position);
    void onItemAds(View view, int position);
}
