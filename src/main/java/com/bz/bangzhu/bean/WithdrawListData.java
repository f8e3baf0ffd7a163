/*
 * Read-only row of bank, price and add_time, all kept as received text.
 */
package com.bz.bangzhu.bean;

public class WithdrawListData {

    private String bank;
    private String price;
    private String add_time;

    public String getBank() {
        return bank;
    }

    public String getPrice() {
        return price;
    }

    public String getAdd_time() {
        return add_time;
    }
}
