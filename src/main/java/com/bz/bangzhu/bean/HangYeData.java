/*
 * Read-only hangye group: an initial letter and the HangyeBean entries under it.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class HangYeData {

    private String initial;
    private List<HangyeBean> hangye;

    public String getInitial() {
        return initial;
    }

    public List<HangyeBean> getHangye() {
        return hangye;
    }

    /**
     * Each entry pairs an int id with a display name.
     */
    public static class HangyeBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
