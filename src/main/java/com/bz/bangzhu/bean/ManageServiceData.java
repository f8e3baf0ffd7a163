/*
 * Row for managing a service: id, images, a person's photo and nick_name, title, a price string
 * and a tag list.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class ManageServiceData {

    private int id;
    private List<String> image;
    private String photo_path;
    private String nick_name;
    private String title;
    private String price;
    private List<String> tag;
    /**
     * The only writable field. Selection state lives on each item and defaults to false, so a
     * fresh list starts with nothing selected.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public List<String> getImage() {
        return image;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getTag() {
        return tag;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
