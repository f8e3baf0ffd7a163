/*
 * Holds one MarqueeView entry: the text of its row and the image URL loaded into the row's round
 * image. Both fields stay null until set.
 */
package com.bz.bangzhu.view;

/**
 * MarqueeView的一条数据：头像地址和文字
 */
public class Marquee {

    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
