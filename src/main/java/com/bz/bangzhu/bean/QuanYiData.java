/*
 * Serializable bean holding one string, quanyi, with a plain getter and setter.
 */
package com.bz.bangzhu.bean;

import java.io.Serializable;

public class QuanYiData implements Serializable {

    private String quanyi;

    public String getQuanyi() {
        return quanyi;
    }

    public void setQuanyi(String quanyi) {
        this.quanyi = quanyi;
    }
}
