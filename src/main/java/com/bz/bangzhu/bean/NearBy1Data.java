/*
 * Read-only nearby entry combining a poster's profile fields, a juli string, and an item's title,
 * budget, unit, address, apply_num and status.
 */
package com.bz.bangzhu.bean;

public class NearBy1Data {

    private int id;
    private int status;
    private String photo_path;
    private String nick_name;
    private int sex;
    private String zhiye;
    private int kaopu;
    private int service_count;
    private String juli;
    private String title;
    /**
     * budget stays a string, so numeric use needs parsing and must allow for null.
     */
    private String budget;
    private String unit;
    private String address;
    private int apply_num;
    /**
     * status and is_order are plain ints, so 0 is both a possible value and what an absent key
     * leaves.
     */
    private int is_order;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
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

    public String getTitle() {
        return title;
    }

    public String getBudget() {
        return budget;
    }

    public String getUnit() {
        return unit;
    }

    public String getAddress() {
        return address;
    }

    public int getApply_num() {
        return apply_num;
    }

    public int getIs_order() {
        return is_order;
    }
}
