/*
 * Read-only index group: one initial letter and the list of user entries filed under it.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class CareListData {

    private String initial;
    /**
     * This list stays null until filled, so check it before iterating.
     */
    private List<ListBean> list;

    public String getInitial() {
        return initial;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One user in a group, with id, photo_path, nick_name, zhiye, kaopu, service_count and sign.
     * The ints read 0 when unset.
     */
    public static class ListBean {

        private int user_id;
        private String photo_path;
        private String nick_name;
        private String zhiye;
        private int kaopu;
        private int service_count;
        private String sign;

        public int getUser_id() {
            return user_id;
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

        public String getSign() {
            return sign;
        }
    }
}
