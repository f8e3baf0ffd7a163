/*
 * Comment row with author id, photo, nick_name, format_time and content.
 */
package com.bz.bangzhu.bean;

public class CommentListData {

    private int id;
    private int user_id;
    private String photo_path;
    private String nick_name;
    private String format_time;
    private String content;
    private int is_zan;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getFormat_time() {
        return format_time;
    }

    public String getContent() {
        return content;
    }

    public int getIs_zan() {
        return is_zan;
    }

    /**
     * is_zan is the only settable field, so a like toggle can update the row in place. The view
     * shows the change once the row is rebound.
     */
    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }
}
