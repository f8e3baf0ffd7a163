/*
 * Holds one nearby user entry with profile, listing and location data; fields get values only by
 * reflection, as Gson does, where each JSON key must equal the field name, so a renamed field
 * silently stays at its default.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class NearBy4Data {

    private int id;
    /**
     * is_top and is_ad are plain int flags; a missing key reads as 0.
     */
    private int is_top;
    private int is_ad;
    private String photo_path;
    private String nick_name;
    private int sex;
    private String zhiye;
    private int kaopu;
    private int service_count;
    private String juli;
    private List<String> tag;
    private String title;
    private List<String> image;
    private String address;
    private String tel;
    /**
     * Coordinates stay strings; map or distance code must parse them, and a missing key gives
     * null, not 0.
     */
    private String lat;
    private String lng;
    private String im_account;

    public int getId() {
        return id;
    }

    public int getIs_top() {
        return is_top;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getSex() {
        return sex;
    }

    public String getZhiye() {
        return zhiye;
    }

    public int getKaopu() {
        return kaopu;
    }

    public int getService_count() {
        return service_count;
    }

    public String getJuli() {
        return juli;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getIm_account() {
        return im_account;
    }
}
