/*
 * Read-only kaiping entry with an int type and id, a title, content and an image URL list. type
 * has no named constants here, so each reader decides its cases.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class KaipingData {

    private int type;
    private int id;
    private String title;
    private String content;
    private List<String> image;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImage() {
        return image;
    }
}
