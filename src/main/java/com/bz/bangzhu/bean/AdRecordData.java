/*
 * Read-only ad record row. Its int status has no named constants here, so each reader decides its
 * cases.
 */
package com.bz.bangzhu.bean;

public class AdRecordData {

    private int status;
    private String order_no;
    private String title;
    private String content;

    public int getStatus() {
        return status;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
