/*
 * Lists the phone's contacts as one row per phone number, ordered by display name. initView sets
 * up the recycler view with its empty view and wraps MyContactsAdapter in an LRecyclerViewAdapter.
 * initData then reads the contacts provider and hands the whole list to that adapter at once.
 * initData uses mAdapter, which only initView creates, so initView must run first.
 */
package com.bz.bangzhu.msg.activity;

import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.bz.bangzhu.R;
import com.bz.bangzhu.base.BaseActivity;
import com.bz.bangzhu.bean.ContactsData;
import com.bz.bangzhu.ui.adapter.MyContactsAdapter;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录：联系人姓名（号码类型）和号码
 */
public class NewFriendContactsActivity extends BaseActivity {

    @BindView(R.id.lRecyclerView)
    LRecyclerView lRecyclerView;
    @BindView(R.id.emptyView)
    View mEptyView;

    private MyContactsAdapter mAdapter;

    @Override
    public int setCotentLayout() {
        return R.layout.layout_lrecyclerview;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("手机通讯录");
        lRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerView.setEmptyView(mEptyView);
        mAdapter = new MyContactsAdapter(this);
        lRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
    }

    @Override
    public void initData() {
        List<ContactsData> list = new ArrayList<>();
        // The projection order fixes the column indexes read below: 0 name, 1 type, 2 label, 3
        // number. A contact with two numbers yields two rows.
        Cursor c = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.TYPE, Phone.LABEL, Phone.NUMBER},
                null, null, Phone.DISPLAY_NAME);
        // A null cursor is skipped, and the adapter still receives an empty list.
        if (c != null) {
            while (c.moveToNext()) {
                // getTypeLabel turns the numeric type into a readable label and uses the LABEL
                // string when the type is custom.
                list.add(new ContactsData(c.getString(0), Phone.getTypeLabel(getResources(), c.getInt(1), c.getString(2)).toString(), c.getString(3)));
            }
            c.close();
        }
        mAdapter.setDataList(list);
    }
}
