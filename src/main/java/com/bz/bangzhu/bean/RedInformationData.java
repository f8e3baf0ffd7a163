/*
 * Read-only record of id, type, num and add_time; num is kept as text, so parse it before any
 * arithmetic.
 */
package com.bz.bangzhu.bean;

public class RedInformationData {

    private int id;
    private int type;
    private String num;
    private String add_time;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getNum() {
        return num;
    }

    public String getAdd_time() {
        return add_time;
    }
}
