/*
 * Holds one string, letter, read back through getLetter.
 */
package com.bz.bangzhu.bean;

public class FriendListData {

    private String letter;

    public String getLetter() {
        return letter;
    }
}
