// Plain stand-in for the AMap location SDK fix (the positioning device can't run here): city and address come from the nearest shipped place.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.PoiItem;

public class AMapLocation extends Location {
    private final PoiItem place;

    AMapLocation(double latitude, double longitude, PoiItem place) {
        super("gps");
        setLatitude(latitude);
        setLongitude(longitude);
        setAccuracy(10);
        this.place = place;
    }

    public int getErrorCode() {
        return 0;
    }

    /** 1: GPS. */
    public int getLocationType() {
        return 1;
    }

    public String getCity() {
        return place.getCityName();
    }

    public String getAddress() {
        return place.getSnippet();
    }

    public String getErrorInfo() {
        return "success";
    }

    public String getLocationDetail() {
        return "";
    }
}
