/*
 * Entity subclass with a title, height, image URL and image resource; its long id hides the int id
 * inherited from Entity.
 */
package com.bz.bangzhu.bean;

/**
 * 图片播放模型
 */
public class ItemModel extends Entity{


    public String title;
    public long id;
    public int height;
    public String imgUrl;
    public int imgRes;

}
