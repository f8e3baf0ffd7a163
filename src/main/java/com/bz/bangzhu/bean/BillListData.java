/*
 * Read-only bill line: an int type beside content, with num and add_time kept as strings.
 */
package com.bz.bangzhu.bean;

public class BillListData {

    private int type;
    private String content;
    private String num;
    private String add_time;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getNum() {
        return num;
    }

    public String getAdd_time() {
        return add_time;
    }
}
