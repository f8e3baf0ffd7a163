/*
 * Serializable profile record: id, background, nickname, photo path, counts, sex, sign, IM
 * account, tag list, care flag and phone, each private with a plain getter and setter. Ints
 * default to 0 and Strings and the list to null when nothing sets them. Some fields are declared
 * after their accessors, which Java permits.
 */
package com.bz.bangzhu.bean;

import java.io.Serializable;
import java.util.List;

public class UserHomeData implements Serializable {

    private int id;
    private String bg;
    private String nick_name;
    private String photo_path;
    private int kaopu;
    private int service_count;
    private int care_num;
    private int fans_num;
    private int sex;
    private String sign;
    private String im_account;
    private int visit_count;
    /**
     * List of tag strings, null when absent; callers should check it before iterating.
     */
    private List<String> tag;

    public int getIs_care() {
        return is_care;
    }

    public void setIs_care(int is_care) {
        this.is_care = is_care;
    }

    /**
     * Held as an int rather than a boolean, so callers compare it against numbers.
     */
    private int is_care;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Phone number kept as a String, so leading zeros and symbols survive.
     */
    private String tel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }

    public int getKaopu() {
        return kaopu;
    }

    public void setKaopu(int kaopu) {
        this.kaopu = kaopu;
    }

    public int getService_count() {
        return service_count;
    }

    public void setService_count(int service_count) {
        this.service_count = service_count;
    }

    public int getCare_num() {
        return care_num;
    }

    public void setCare_num(int care_num) {
        this.care_num = care_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getIm_account() {
        return im_account;
    }

    public void setIm_account(String im_account) {
        this.im_account = im_account;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }
}
