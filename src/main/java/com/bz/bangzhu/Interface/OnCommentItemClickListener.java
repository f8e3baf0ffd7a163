/*
 * Callbacks for clicks on an item's head, comment, Zan and Tousu controls, each with the view and
 * position.
 */
package com.bz.bangzhu.Interface;

import android.view.View;

public interface OnCommentItemClickListener {
    void onItemHead(View view, int position);
    void onItemComment(View view, int position);
    void onItemZan(View view, int position);
    void onItemTousu(View view, int position);
}
