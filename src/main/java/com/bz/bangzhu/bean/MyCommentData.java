/*
 * Read-only comment record with an int id and type, a person's photo_path, nick_name and kaopu,
 * and add_time and content as strings. type has no named constants here, so each reader decides
 * its cases.
 */
package com.bz.bangzhu.bean;

public class MyCommentData {

    private int id;
    private int type;
    private String photo_path;
    private String nick_name;
    private int kaopu;
    private String add_time;
    private String content;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getKaopu() {
        return kaopu;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }
}
