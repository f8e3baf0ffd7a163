/*
 * Read-only record pairing an ad's title, content and image URLs with a poster's profile fields
 * and tag list. It has no setters or constructor, so only reflection, as a Gson mapping does, can
 * fill it. Absent ints stay 0, and absent lists and strings stay null.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class AdInfoData {

    private String title;
    private String content;
    private List<String> image;
    private String photo_path;
    private int sex;
    private String nick_name;
    private int kaopu;
    private int service_count;
    private List<String> tag;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public int getSex() {
        return sex;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getKaopu() {
        return kaopu;
    }

    public int getService_count() {
        return service_count;
    }

    public List<String> getTag() {
        return tag;
    }
}
