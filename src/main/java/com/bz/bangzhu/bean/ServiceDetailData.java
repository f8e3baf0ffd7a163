/*
 * Holds one service's detail data: the listing, its pricing and service settings, contact and
 * location, the viewer's is_care and is_collect flags, and the owner's profile. It has no nested
 * types and no setters; fields are set only by reflection, as Gson does, with each JSON key equal
 * to the field name, so ints default to 0 and strings and lists to null when a key is absent.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class ServiceDetailData {

    private int type;
    /**
     * image and tag may be null rather than empty when their keys are missing; check before
     * indexing.
     */
    private List<String> image;
    private List<String> tag;
    private String title;
    private String suffer;
    private String remark;
    /**
     * pay_price and price are both text; parse them before comparing.
     */
    private String pay_price;
    private String price;
    /**
     * service_type is an int while pay_type is a String, so one is compared with == and the other
     * with equals.
     */
    private int service_type;
    private String service_time;
    private String pay_type;
    private int hint;
    private String tel;
    private int user_id;
    private String im_account;
    private int is_care;
    private int is_collect;
    private String lat;
    private String lng;
    private String address;
    private String photo_path;
    private String nick_name;
    private int sex;
    private int kaopu;
    private int service_count;
    private String juli;

    public int getType() {
        return type;
    }

    public List<String> getImage() {
        return image;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getSuffer() {
        return suffer;
    }

    public String getRemark() {
        return remark;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getPrice() {
        return price;
    }

    public int getService_type() {
        return service_type;
    }

    public String getService_time() {
        return service_time;
    }

    public String getPay_type() {
        return pay_type;
    }

    public int getHint() {
        return hint;
    }

    public String getTel() {
        return tel;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getIm_account() {
        return im_account;
    }

    public int getIs_care() {
        return is_care;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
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

    public int getKaopu() {
        return kaopu;
    }

    public int getService_count() {
        return service_count;
    }

    public String getJuli() {
        return juli;
    }
}
