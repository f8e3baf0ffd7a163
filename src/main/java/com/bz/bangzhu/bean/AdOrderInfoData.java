/*
 * Read-only ad order details with images, title, content, hangye and buy_num. add_time and price
 * stay strings as received, so any date or arithmetic use needs parsing first.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class AdOrderInfoData {

    private List<String> image;
    private String title;
    private String content;
    private String add_time;
    private String hangye;
    private int buy_num;
    private String price;

    public List<String> getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getHangye() {
        return hangye;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public String getPrice() {
        return price;
    }
}
