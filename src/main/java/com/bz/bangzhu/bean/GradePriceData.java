/*
 * Read-only grade option: an id and name, with price and old_price kept as strings.
 */
package com.bz.bangzhu.bean;

public class GradePriceData {

    private int id;
    private String name;
    private String price;
    private String old_price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOld_price() {
        return old_price;
    }
}
