/*
 * Holds one order's detail data: status code, item, counterpart profile, amounts, order number and
 * three timestamps; fields get values only by reflection, as Gson does, keyed by field name.
 */
package com.bz.bangzhu.bean;

public class OrderDetailData {

    private int status;
    private String image;
    private String title;
    private String photo_path;
    private String nick_name;
    /**
     * Amounts and times are strings as received; pay_time and finish_time are null when their keys
     * are absent.
     */
    private String sum_price;
    private String price;
    private String order_no;
    private String create_time;
    private String pay_time;
    private String finish_time;

    public int getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSum_price() {
        return sum_price;
    }

    public String getPrice() {
        return price;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getFinish_time() {
        return finish_time;
    }
}
