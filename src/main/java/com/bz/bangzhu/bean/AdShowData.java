/*
 * Read-only ad entry with an id, title, content, an image URL list, add_time and the poster's
 * nick_name and photo_path. The list and strings stay null when the source lacks them, so callers
 * check before use.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class AdShowData {

    private int id;
    private String title;
    private String content;
    private List<String> image;
    private String add_time;
    private String nick_name;
    private String photo_path;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPhoto_path() {
        return photo_path;
    }
}
