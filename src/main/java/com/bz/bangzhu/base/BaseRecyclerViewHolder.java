/*
 * RecyclerView holder that only passes the item view to its superclass and adds no state.
 */
package com.bz.bangzhu.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder{

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
