/*
 * Groups list rows under one date string; the outer object holds the date and the ListBean rows,
 * all filled by reflection keyed on field names.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class RedListData {

    private String date;
    /**
     * Null when the key is absent, so code iterating it must check first.
     */
    private List<ListBean> list;

    public String getDate() {
        return date;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Static nested so Gson can build rows without an enclosing RedListData.
     */
    public static class ListBean {

        private int red_id;
        private int jump;
        private String photo_path;
        private String nick_name;
        private String price;
        /**
         * service_* and need_* pairs are separate fields; any pair absent from the input stays
         * null.
         */
        private String service_image;
        private String service_title;
        private String need_image;
        private String need_title;
        private String sign;

        public int getRed_id() {
            return red_id;
        }

        public int getJump() {
            return jump;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPrice() {
            return price;
        }

        public String getService_image() {
            return service_image;
        }

        public String getService_title() {
            return service_title;
        }

        public String getNeed_image() {
            return need_image;
        }

        public String getNeed_title() {
            return need_title;
        }

        public String getSign() {
            return sign;
        }
    }
}
