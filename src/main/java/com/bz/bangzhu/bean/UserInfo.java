/*
 * Wraps a user record in a BaseBean envelope; the profile sits under data, so callers read it
 * through getData and must handle a null data object when the key is absent. Fields are set only
 * by reflection, as Gson does, keyed by field name.
 */
package com.bz.bangzhu.bean;

import com.bz.bangzhu.base.BaseBean;

import java.util.List;

public class UserInfo extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested so Gson can create it without an outer UserInfo instance.
     */
    public static class DataBean {

        private int id;
        /**
         * token and balance are strings as received; balance needs parsing before arithmetic.
         */
        private String token;
        private String account;
        private String balance;
        private String photo_path;
        private String nick_name;
        private int sex;
        private String sign;
        private String qrcode;
        private String tel;
        private String weixin;
        private String qq;
        private String address;
        private String intro;
        private String sale;
        /**
         * cia and tag are string lists that stay null, not empty, when missing.
         */
        private List<String> cia;
        /**
         * show_data is an int flag; a missing key reads as 0.
         */
        private int show_data;
        private String zhiye;
        private List<String> tag;

        public int getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getAccount() {
            return account;
        }

        public String getBalance() {
            return balance;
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

        public String getSign() {
            return sign;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getTel() {
            return tel;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getQq() {
            return qq;
        }

        public String getAddress() {
            return address;
        }

        public String getIntro() {
            return intro;
        }

        public String getSale() {
            return sale;
        }

        public List<String> getCia() {
            return cia;
        }

        public int getShow_data() {
            return show_data;
        }

        public String getZhiye() {
            return zhiye;
        }

        public List<String> getTag() {
            return tag;
        }
    }
}
