/*
 * Read-only payload bundling three lists, user, red and coupon, each of its own nested type. Every
 * nested type here carries an int id, a photo_path, and lat and lng as strings. A caller must
 * parse the coordinates first: for example, Double.parseDouble("30.5") gives 30.5. Null or
 * malformed text makes that call throw.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class IndexData {

    private List<UserBean> user;
    private List<RedBean> red;
    private List<CouponBean> coupon;

    public List<UserBean> getUser() {
        return user;
    }

    public List<RedBean> getRed() {
        return red;
    }

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    /**
     * One entry of the user list, with profile fields, a juli string, a tag list and is_care.
     */
    public static class UserBean {

        private int id;
        /**
         * Coordinates stay strings and must be parsed before any numeric use.
         */
        private String lat;
        private String lng;
        private String photo_path;
        private String nick_name;
        private String zhiye;
        private int kaopu;
        private int service_count;
        /**
         * juli is kept as the text it arrived as. Nothing here computes it.
         */
        private String juli;
        private List<String> tag;
        private int is_care;

        public int getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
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

        public String getJuli() {
            return juli;
        }

        public List<String> getTag() {
            return tag;
        }

        public int getIs_care() {
            return is_care;
        }

        /**
         * This is the only setter among the nested types, so a care toggle can change the loaded
         * entry in place instead of reloading the list.
         */
        public void setIs_care(int is_care) {
            this.is_care = is_care;
        }
    }

    /**
     * Entry of the red list: a location, a person's photo and nick_name, and a price kept as a
     * string.
     */
    public static class RedBean {

        private int id;
        private String lat;
        private String lng;
        private String photo_path;
        private String nick_name;
        private String price;

        public int getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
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
    }

    /**
     * Entry of the coupon list: the same location and person fields as RedBean, without a price.
     */
    public static class CouponBean {

        private int id;
        private String lat;
        private String lng;
        private String photo_path;
        private String nick_name;

        public int getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getPhoto_path() {
            return photo_path;
        }

        public String getNick_name() {
            return nick_name;
        }
    }

    /**
     * Located entry with only an id, coordinates and photo_path.
     */
    public static class NeedBean {

        private int id;
        private String lat;
        private String lng;
        private String photo_path;

        public int getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getPhoto_path() {
            return photo_path;
        }
    }

    /**
     * Has the same four fields as NeedBean, in a separate type.
     */
    public static class ServiceBean {

        private int id;
        private String lat;
        private String lng;
        private String photo_path;

        public int getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getPhoto_path() {
            return photo_path;
        }
    }
}
