/*
 * Row for managing a need: id, status, a person's profile fields, title, budget with unit,
 * pay_price, address and apply_num. Money values are kept as strings.
 */
package com.bz.bangzhu.bean;

public class ManageNeedData {

    private int id;
    private int status;
    private String photo_path;
    private String nick_name;
    private String zhiye;
    private int kaopu;
    private int service_count;
    private String title;
    /**
     * Amounts are text, so totals over selected rows need parsing: for example, "12.50" parses to
     * 12.5.
     */
    private String budget;
    private String unit;
    private String pay_price;
    private String address;
    private int apply_num;
    /**
     * check is the only writable field, so selection is stored on the item itself. It starts false
     * and lasts only as long as this object.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getZhiye() {
        return zhiye;
    }

    public int getKaopu() {
        return kaopu;
    }

    public int getService_count() {
        return service_count;
    }

    public String getTitle() {
        return title;
    }

    public String getBudget() {
        return budget;
    }

    public String getUnit() {
        return unit;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getAddress() {
        return address;
    }

    public int getApply_num() {
        return apply_num;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
