/*
 * Read-only pair of an int id and a name.
 */
package com.bz.bangzhu.bean;

public class HyData {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
