/*
 * Serializable bean holding two double totals, sum and today, with a getter and setter for each.
 */
package com.bz.bangzhu.bean;

import java.io.Serializable;

public class RedSumData implements Serializable {

    private double sum;
    private double today;

    public double getSum() {
        return sum;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }

    public double getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }
}
