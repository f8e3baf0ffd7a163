/*
 * Callbacks for an item's ok, Dashang, comment and pay clicks; each receives the clicked view and
 * the item's position.
 */
package com.bz.bangzhu.Interface;

import android.view.View;

public interface OnOrderEditItemClickListener {

    void onItemOk(View view, int position);

    void onItemDashang(View view, int position);

    void onItemComment(View view, int position);

    void onItemPay(View view, int position);
}
