/*
 * Read-only row with type, foreign_key, issue image and content, nick name and add_time, filled by
 * reflection keyed on field names; issue_image is a single string, not a list.
 */
package com.bz.bangzhu.bean;

public class ZanMeData {

    private int type;
    private int foreign_key;
    private String issue_image;
    private String issue_content;
    private String nick_name;
    private String add_time;

    public int getType() {
        return type;
    }

    public int getForeign_key() {
        return foreign_key;
    }

    public String getIssue_image() {
        return issue_image;
    }

    public String getIssue_content() {
        return issue_content;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAdd_time() {
        return add_time;
    }
}
