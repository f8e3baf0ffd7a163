/*
 * Read-only coupon row with a user's id, photo and nick_name, the coupon_code, z_num and
 * use_validate, start and end times already formatted as strings, and an int status. None of the
 * text is parsed here, so callers show it as given.
 */
package com.bz.bangzhu.bean;

public class CouponListData {

    private int user_id;
    private String photo_path;
    private String nick_name;
    private String coupon_code;
    private String z_num;
    private String use_validate;
    private String format_start;
    private String format_end;
    private int status;

    public int getUser_id() {
        return user_id;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getZ_num() {
        return z_num;
    }

    public String getUse_validate() {
        return use_validate;
    }

    public String getFormat_start() {
        return format_start;
    }

    public String getFormat_end() {
        return format_end;
    }

    public int getStatus() {
        return status;
    }
}
