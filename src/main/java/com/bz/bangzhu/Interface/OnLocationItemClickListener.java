/*
 * Callbacks for an item's edit and delete clicks, each given the view and position.
 */
package com.bz.bangzhu.Interface;

import android.view.View;

public interface OnLocationItemClickListener {

    void onClickEdit(View view, int position);

    void onClickDel(View view, int position);
}
