/*
 * Holds one nearby listing; with no constructor or setters its fields get values only by
 * reflection, as Gson does, matching each JSON key to a field name, so absent keys leave fields
 * null or 0.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class NearBy3Data {

    private int id;
    private List<String> image;
    private String nick_name;
    private String title;
    /**
     * Both prices are kept as received text, so any arithmetic must parse them first.
     */
    private String price;
    private String pay_price;
    private String tel;
    private String address;
    private List<String> tag;

    public int getId() {
        return id;
    }

    public List<String> getImage() {
        return image;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getTel() {
        return tel;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getTag() {
        return tag;
    }
}
