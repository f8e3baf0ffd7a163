package com.bz.bangzhu.bean;

public class LocationListData {

    private String address;

    public String getAddress() {
        return address;
    }
}
