/*
 * Lists ContactsData in item_contacts rows, showing the name with the note in parentheses and the
 * phone number.
 */
package com.bz.bangzhu.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseAdapter;
import com.bz.bangzhu.base.ViewHolder;
import com.bz.bangzhu.bean.ContactsData;

/**
 * desc:联系人适配器
 */

public class MyContactsAdapter extends BaseAdapter<ContactsData> {

    public MyContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contacts;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        TextView tvName = holder.getView(R.id.tvItemNeedName);
        TextView tvPhone = holder.getView(R.id.tvItemNeedTitle);
        // Concatenation makes name A with note B read "A(B)"; a null note shows as the text null.
        // The phone goes into the view with id tvItemNeedTitle.
        tvName.setText(mDataList.get(position).getName() +"("+mDataList.get(position).getNote()+")");
        tvPhone.setText(mDataList.get(position).getPhone());

    }
}
