/*
 * Read-only comment summary holding an image and title beside a photo_path and nick_name, all as
 * strings.
 */
package com.bz.bangzhu.bean;

public class CommentMyData {

    private String image;
    private String title;
    private String photo_path;
    private String nick_name;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPhoto_path() {
        return photo_path;
    }

    public String getNick_name() {
        return nick_name;
    }
}
