/*
 * Read-only city index group: an initial letter and the CityBean entries under it.
 */
package com.bz.bangzhu.bean;

import java.util.List;

public class CityData {

    private String initial;
    private List<CityBean> city;

    public String getInitial() {
        return initial;
    }

    public List<CityBean> getCity() {
        return city;
    }

    /**
     * Holds only a city name.
     */
    public static class CityBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
