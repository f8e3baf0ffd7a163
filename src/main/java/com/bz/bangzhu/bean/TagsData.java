/*
 * Selectable tag: the name is fixed at construction and check starts false until setCheck changes
 * it.
 */
package com.bz.bangzhu.bean;

public class TagsData {

    private String name;
    private boolean check;

    public TagsData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
