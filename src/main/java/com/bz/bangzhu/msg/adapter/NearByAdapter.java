/*
 * Reuses BangZhuAdapter unchanged under another name; all layout and binding come from that class.
 */
package com.bz.bangzhu.msg.adapter;

import android.content.Context;

import com.bz.bangzhu.ui.nearcircle.adapter.BangZhuAdapter;

/**
 * 附近帮主/搜索好友列表：行与附近圈“帮主”列表相同，沿用BangZhuAdapter的布局和绑定
 */
public class NearByAdapter extends BangZhuAdapter {

    public NearByAdapter(Context context) {
        super(context);
    }
}
