/*
 * Nearby post with its author, text, images or video, location, and collect and like state.
 * is_collect, is_zan and zan_users have setters, so a screen can update the loaded post after a
 * request instead of fetching it again. Changes show once the row is rebound. lat and lng are
 * strings, as in the other location beans.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class NearBy2Data {

    private int id;
    private int user_id;
    /**
     * is_ad and isme are int flags, not booleans, and absent keys leave them 0.
     */
    private int is_ad;
    private int isme;
    private String photo_path;
    private int sex;
    private String nick_name;
    private String format_time;
    private String juli;
    private String title;
    private String address;
    private List<String> image;
    private String video;
    private String oss_url;
    private String lat;
    private String lng;
    private int is_collect;
    private int is_zan;
    private List<ZanUsersBean> zan_users;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public int getIsme() {
        return isme;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public int getSex() {
        return sex;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getFormat_time() {
        return format_time;
    }

    public String getJuli() {
        return juli;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getOss_url() {
        return oss_url;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public List<ZanUsersBean> getZan_users() {
        return zan_users;
    }

    /**
     * Replaces the whole liker list. Code still holding the old list reference keeps seeing the
     * old contents.
     */
    public void setZan_users(List<ZanUsersBean> zan_users) {
        this.zan_users = zan_users;
    }

    public static class ZanUsersBean {

        private int user_id;
        private String photo_path;

        /**
         * This public constructor lets code add a liker locally. The other nested beans shown here
         * have no constructor.
         */
        public ZanUsersBean(int user_id, String photo_path) {
            this.user_id = user_id;
            this.photo_path = photo_path;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getPhoto_path() {
            return photo_path;
        }
    }
}
