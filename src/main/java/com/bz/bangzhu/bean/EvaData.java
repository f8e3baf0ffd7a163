/*
 * Read-only evaluation entry with a user's id, photo_path, nick_name and kaopu, plus add_time and
 * content. kaopu is an int, so a missing value reads as 0.
 */
package com.bz.bangzhu.bean;

public class EvaData {

    private int user_id;
    private String photo_path;
    private int kaopu;
    private String nick_name;
    private String add_time;
    private String content;

    public int getUser_id() {
        return user_id;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public int getKaopu() {
        return kaopu;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }
}
