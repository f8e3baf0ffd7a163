/*
 * Receives the general coupon list and the user's own list through separate methods. It also
 * receives the messages from getting, issuing and Hexiao of a coupon, and errors.
 */
package com.bz.bangzhu.ui.v;

import com.bz.bangzhu.bean.CouponListData;

import java.util.ArrayList;

public interface CouponView {
    void error(String message);
    void sucessCouponList(ArrayList<CouponListData> couponList);
    void sucessMyCouponList(ArrayList<CouponListData> couponList);
    void sucessGetCoupon(String message);
    void sucessIssue(String message);
    void sucessHexiao(String message);
}
