/*
 * Adapter for CareListData rows that inflates item_contacts, but its bind step fills no views, and
 * getPositionForSelection answers -1 for every section it is given.
 */
package com.bz.bangzhu.ui.msg.adapter;

import android.content.Context;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.CareListData;

public class ContactsAdapter extends BaseAdapter<CareListData> {

    public ContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contacts;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {

    }

    public int getPositionForSelection(int section) {
        return -1;
    }
}
