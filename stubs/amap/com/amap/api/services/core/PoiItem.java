// Plain stand-in for the AMap search SDK place (the map server can't be reached here): one row of Places.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String cityName;
    private final String adCode;
    private final String snippet;
    private final LatLonPoint latLonPoint;

    PoiItem(String title, String cityName, String adCode, String snippet, double latitude, double longitude) {
        this.title = title;
        this.cityName = cityName;
        this.adCode = adCode;
        this.snippet = snippet;
        latLonPoint = new LatLonPoint(latitude, longitude);
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdCode() {
        return adCode;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public String toString() {
        return title;
    }
}
