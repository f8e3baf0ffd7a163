/*
 * Read-only detail record with intro and sale text, tag and cia string lists, contact fields and
 * an address.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class BangzhuDetailData {

    private String intro;
    private String sale;
    private List<String> tag;
    private List<String> cia;
    /**
     * show_data is an int, not a boolean. The screen that reads it decides which values mean what.
     */
    private int show_data;
    private String tel;
    private String weixin;
    private String qq;
    private String address;

    public String getIntro() {
        return intro;
    }

    public String getSale() {
        return sale;
    }

    public List<String> getTag() {
        return tag;
    }

    public List<String> getCia() {
        return cia;
    }

    public int getShow_data() {
        return show_data;
    }

    public String getTel() {
        return tel;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getQq() {
        return qq;
    }

    public String getAddress() {
        return address;
    }
}
