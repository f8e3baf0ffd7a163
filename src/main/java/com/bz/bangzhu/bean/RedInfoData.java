/*
 * Serializable record with about thirty private fields, each read and written through a plain
 * getter and setter, plus a nested GetListBean used for the entries of get_list. Fields and
 * accessors are interleaved, which Java allows because field order has no effect on access. The
 * amounts price, odd_price, g_price and get_price are Strings while counts and times are ints, so
 * callers must parse the amounts before doing arithmetic on them.
 */
package com.bz.bangzhu.bean;

import java.io.Serializable;
import java.util.List;

public class RedInfoData implements Serializable {

    private int id;
    private int user_id;
    private int num;
    /**
     * Kept as text exactly as received; BigDecimal parsing keeps the decimal digits that a float
     * or double could round.
     */
    private String price;
    private String odd_price;
    private int get_num;
    private int jump;
    private int foreign_key;
    private int min_age;
    private int max_age;
    private int sex;
    private int zhiye;
    private int pay_type;
    private int pay_status;
    private int pay_time;
    private String order_no;
    private String tran_no;
    private int issue_time;
    private int validate_time;
    private int add_time;
    private String nick_name;
    private int service_count;
    private int kaopu;
    private String photo_path;

    public String getFormat_time() {
        return format_time;
    }

    public void setFormat_time(String format_time) {
        this.format_time = format_time;
    }

    /**
     * A time already formatted as text, separate from the int time fields above.
     */
    private String format_time;
    private int g_num;
    private String g_price;

    public int getG_num() {
        return g_num;
    }

    public void setG_num(int g_num) {
        this.g_num = g_num;
    }

    public String getG_price() {
        return g_price;
    }

    public void setG_price(String g_price) {
        this.g_price = g_price;
    }

    public int getIssue_zan() {
        return issue_zan;
    }

    public void setIssue_zan(int issue_zan) {
        this.issue_zan = issue_zan;
    }

    public String getIssue_title() {
        return issue_title;
    }

    public void setIssue_title(String issue_title) {
        this.issue_title = issue_title;
    }

    public int getIssue_view_num() {
        return issue_view_num;
    }

    public void setIssue_view_num(int issue_view_num) {
        this.issue_view_num = issue_view_num;
    }

    private int issue_zan;
    private String issue_title;
    private int issue_view_num;



    /**
     * Stays null when the payload has no such key, because nothing here sets a default; callers
     * should check it before iterating.
     */
    private List<GetListBean> get_list;


    /**
     * Image addresses as plain strings, null when absent just like get_list.
     */
    private List<String> issue_image;

    public int getIs_care() {
        return is_care;
    }

    public void setIs_care(int is_care) {
        this.is_care = is_care;
    }

    /**
     * Held as an int rather than a boolean, so callers compare it against numbers.
     */
    private int is_care;



    public List<GetListBean> getGet_list() {
        return get_list;
    }

    public void setGet_list(List<GetListBean> get_list) {
        this.get_list = get_list;
    }

    public List<String> getIssue_image() {
        return issue_image;
    }

    public void setIssue_image(List<String> issue_image) {
        this.issue_image = issue_image;
    }


    /**
     * Declared here but read and written through getIm_account and setIm_account further down.
     */
    private String im_account;


    /**
     * Static nested class, so its instances hold no reference to an outer RedInfoData. Its
     * get_time is a String, unlike the int time fields of the outer class.
     */
    public static class GetListBean {

        private String photo_path;
        private String nick_name;
        private String get_time;
        private String price;
        private int user_id;

        public String getPhoto_path() {
            return photo_path;
        }

        public void setPhoto_path(String photo_path) {
            this.photo_path = photo_path;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getGet_time() {
            return get_time;
        }

        public void setGet_time(String get_time) {
            this.get_time = get_time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }

    public String getGet_price() {
        return get_price;
    }

    public void setGet_price(String get_price) {
        this.get_price = get_price;
    }

    /**
     * Another amount kept as a String, alongside price, odd_price and g_price.
     */
    private String get_price;

    public String getIm_account() {
        return im_account;
    }

    public void setIm_account(String im_account) {
        this.im_account = im_account;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOdd_price() {
        return odd_price;
    }

    public void setOdd_price(String odd_price) {
        this.odd_price = odd_price;
    }

    public int getGet_num() {
        return get_num;
    }

    public void setGet_num(int get_num) {
        this.get_num = get_num;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public int getForeign_key() {
        return foreign_key;
    }

    public void setForeign_key(int foreign_key) {
        this.foreign_key = foreign_key;
    }

    public int getMin_age() {
        return min_age;
    }

    public void setMin_age(int min_age) {
        this.min_age = min_age;
    }

    public int getMax_age() {
        return max_age;
    }

    public void setMax_age(int max_age) {
        this.max_age = max_age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getZhiye() {
        return zhiye;
    }

    public void setZhiye(int zhiye) {
        this.zhiye = zhiye;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getTran_no() {
        return tran_no;
    }

    public void setTran_no(String tran_no) {
        this.tran_no = tran_no;
    }

    public int getIssue_time() {
        return issue_time;
    }

    public void setIssue_time(int issue_time) {
        this.issue_time = issue_time;
    }

    public int getValidate_time() {
        return validate_time;
    }

    public void setValidate_time(int validate_time) {
        this.validate_time = validate_time;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getService_count() {
        return service_count;
    }

    public void setService_count(int service_count) {
        this.service_count = service_count;
    }

    public int getKaopu() {
        return kaopu;
    }

    public void setKaopu(int kaopu) {
        this.kaopu = kaopu;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public void setPhoto_path(String photo_path) {
        this.photo_path = photo_path;
    }
}
