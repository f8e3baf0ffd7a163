/*
 * Sorts friends by the string from getLetter, using natural String order between ordinary letters.
 */
package com.bz.bangzhu.utils;

import com.bz.bangzhu.bean.FriendListData;

import java.util.Comparator;

/**
 * 按首字母排序，"@" 排在最前，"#" 排在最后
 */

public class PinyinComparator implements Comparator<FriendListData> {

    @Override
    public int compare(FriendListData o1, FriendListData o2) {
        // Equal letters are checked first, so two "@" or two "#" entries tie at 0.
        if (o1.getLetter().equals(o2.getLetter())) {
            return 0;
        }
        // For o1 "B" and o2 "#" this returns -1, so B sorts first.
        if (o1.getLetter().equals("@")
                || o2.getLetter().equals("#")) {
            return -1;
        } else if (o1.getLetter().equals("#")
                || o2.getLetter().equals("@")) {
            return 1;
        } else {
            return o1.getLetter().compareTo(o2.getLetter());
        }
    }
}
