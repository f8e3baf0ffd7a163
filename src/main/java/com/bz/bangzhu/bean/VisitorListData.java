/*
 * Groups visitor rows under one date string, the same date-plus-list shape as RedListData, filled
 * by reflection keyed on field names.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class VisitorListData {

    private String date;
    /**
     * Null when absent; check before iterating.
     */
    private List<ListBean> list;

    public String getDate() {
        return date;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested so Gson can build rows without an outer instance.
     */
    public static class ListBean {

        /**
         * Rows carry both id and user_id as separate ints, so code must pick the right one.
         */
        private int id;
        private int user_id;
        private String photo_path;
        private int grade;
        private int sex;
        private String nick_name;
        private String zhiye;
        private int kaopu;
        private String sign;

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public int getGrade() {
            return grade;
        }

        public int getSex() {
            return sex;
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

        public String getSign() {
            return sign;
        }
    }
}
