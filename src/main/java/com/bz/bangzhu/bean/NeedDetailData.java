/*
 * Holds one need's detail data: the need itself with its location and end_time, the poster's
 * profile, the viewer's is_care, is_collect and is_order flags, and the applicants. Fields are set
 * only by reflection, as Gson does, keyed by field name; absent keys leave ints at 0 and strings
 * or lists null, so list getters must be null-checked before iterating.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class NeedDetailData {

    private int type;
    private String title;
    private List<String> image;
    private String tel;
    /**
     * pay_price and budget are text as received; parse them before comparing or adding.
     */
    private String pay_price;
    private String budget;
    private String unit;
    private int hint;
    private String lat;
    private String lng;
    private String end_time;
    private int city;
    private String address;
    private int user_id;
    private String im_account;
    /**
     * These three are int flags; a missing key reads the same as 0.
     */
    private int is_care;
    private int is_collect;
    private int is_order;
    private String photo_path;
    private String nick_name;
    private int sex;
    private int kaopu;
    private int service_count;
    private String juli;
    private List<String> tag;
    /**
     * Each applicant entry holds only a user id and a photo path.
     */
    private List<ApplyerBean> applyer;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImage() {
        return image;
    }

    public String getTel() {
        return tel;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getBudget() {
        return budget;
    }

    public String getUnit() {
        return unit;
    }

    public int getHint() {
        return hint;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getIm_account() {
        return im_account;
    }

    public int getIs_care() {
        return is_care;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_order() {
        return is_order;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getSex() {
        return sex;
    }

    public int getKaopu() {
        return kaopu;
    }

    public int getService_count() {
        return service_count;
    }

    public String getJuli() {
        return juli;
    }

    public List<String> getTag() {
        return tag;
    }

    public List<ApplyerBean> getApplyer() {
        return applyer;
    }

    /**
     * Static nested so Gson can create applicant entries without an enclosing NeedDetailData
     * instance.
     */
    public static class ApplyerBean {

        private int user_id;
        private String photo_path;

        public int getUser_id() {
            return user_id;
        }

        public String getPhoto_path() {
            return photo_path;
        }
    }
}
