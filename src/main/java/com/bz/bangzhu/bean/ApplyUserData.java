/*
 * Read-only applicant entry: a user id plus the photo_path and nick_name used to show that user.
 */
package com.bz.bangzhu.bean;

public class ApplyUserData {

    private int user_id;
    private String photo_path;
    private String nick_name;

    public int getUser_id() {
        return user_id;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }
}
