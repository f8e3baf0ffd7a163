/*
 * Read-only row of an order list, filled by reflection keyed on field names.
 */
package com.bz.bangzhu.bean;

public class OrderMyData {

    private int id;
    /**
     * status is a String here, unlike the int status of the other order records.
     */
    private String status;
    private String image;
    private String title;
    private String order_no;
    private String price;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPrice() {
        return price;
    }
}
