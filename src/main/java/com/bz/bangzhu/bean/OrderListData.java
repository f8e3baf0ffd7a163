/*
 * One row of an order list; unlike the other order records, its status can be changed in place.
 */
package com.bz.bangzhu.bean;

public class OrderListData {

    private int order_id;
    private int status;
    private String image;
    private String title;
    private String nick_name;
    private String photo_path;
    private String order_no;
    /**
     * price is kept as received text.
     */
    private String price;

    public int getOrder_id() {
        return order_id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only this object's status; nothing here checks the value or sends it anywhere.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPrice() {
        return price;
    }
}
