/*
 * Read-only collected entry showing a title and add_time beside a person's photo, nick_name, kaopu
 * and service_count. The int id is the only identifier it holds.
 */
package com.bz.bangzhu.bean;

public class CollectListData {

    private int id;
    private String photo_path;
    private String nick_name;
    private String add_time;
    private int kaopu;
    private int service_count;
    private String title;

    public int getId() {
        return id;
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

    public int getKaopu() {
        return kaopu;
    }

    public int getService_count() {
        return service_count;
    }

    public String getTitle() {
        return title;
    }
}
