/*
 * Read-only summary with two int counts, two price strings and the get_list rows, filled by
 * reflection keyed on field names.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class RedLogData {

    private int get_num;
    private int sum_num;
    private String get_price;
    private String sum_price;
    /**
     * Null when absent; each row holds only photo path, nick name, get_time and price, all as
     * strings.
     */
    private List<GetListBean> get_list;

    public int getGet_num() {
        return get_num;
    }

    public int getSum_num() {
        return sum_num;
    }

    public String getGet_price() {
        return get_price;
    }

    public String getSum_price() {
        return sum_price;
    }

    public List<GetListBean> getGet_list() {
        return get_list;
    }

    public static class GetListBean {

        private String photo_path;
        private String nick_name;
        private String get_time;
        private String price;

        public String getPhoto_path() {
            return photo_path;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getGet_time() {
            return get_time;
        }

        public String getPrice() {
            return price;
        }
    }
}
