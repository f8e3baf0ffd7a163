/*
 * Response bean extending BaseBean that wraps one DataBean payload under the field name data.
 * DataBean holds a double price and three int values, geted, jump and jump_type, each with a plain
 * getter and setter. When a name-based JSON mapper fills these fields, any key missing from the
 * input leaves data null and the ints at 0.
 */
package com.bz.bangzhu.bean;

import com.bz.bangzhu.base.BaseBean;

public class GetRedData extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private double price;
        private int geted;
        private int jump;
        private int jump_type;

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public int getJump() {
            return jump;
        }

        public void setJump(int jump) {
            this.jump = jump;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getGeted() {
            return geted;
        }

        public void setGeted(int geted) {
            this.geted = geted;
        }
    }
}
