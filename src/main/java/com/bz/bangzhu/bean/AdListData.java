/*
 * Read-only ad listing entry: an int foreign_key, with position and price kept as strings.
 */
package com.bz.bangzhu.bean;

public class AdListData {

    private int foreign_key;
    private String position;
    private String price;

    public int getForeign_key() {
        return foreign_key;
    }

    public String getPosition() {
        return position;
    }

    public String getPrice() {
        return price;
    }
}
