/*
 * Read-only row with a user id, photo path, nick name and add_time, filled by reflection keyed on
 * field names.
 */
package com.bz.bangzhu.bean;

public class ZanListData {

    private int user_id;
    private String photo_path;
    private String nick_name;
    private String add_time;

    public int getUser_id() {
        return user_id;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAdd_time() {
        return add_time;
    }
}
