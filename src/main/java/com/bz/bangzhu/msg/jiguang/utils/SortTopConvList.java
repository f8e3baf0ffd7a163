/*
 * Compares the extras as strings, not as numbers, so it follows time order only while the
 * timestamps have the same number of digits. The extras must be non-null, which holds for the
 * pinned set that sortConvList passes in.
 */
package com.bz.bangzhu.msg.jiguang.utils;

import java.util.Comparator;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 置顶会话按extra（置顶标记）倒序，后置顶的在前
 */
public class SortTopConvList implements Comparator<Conversation> {

    @Override
    public int compare(Conversation o1, Conversation o2) {
        return o2.getExtra().compareTo(o1.getExtra());
    }
}
