/*
 * Orders conversations newest first by last message time; for example, times 300 and 100 compare
 * so that 300 comes first.
 */
package com.bz.bangzhu.msg.jiguang.utils;

import java.util.Comparator;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 会话按最后一条消息时间倒序
 */
public class SortConvList implements Comparator<Conversation> {

    @Override
    public int compare(Conversation o1, Conversation o2) {
        return Long.compare(o2.getLastMsgDate(), o1.getLastMsgDate());
    }
}
