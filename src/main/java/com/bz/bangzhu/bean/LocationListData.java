/*
 * Read-only saved location: an int id and its address text.
 */
package com.bz.bangzhu.bean;

public class LocationListData {

    private int id;
    private String address;

    public int getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }
}
