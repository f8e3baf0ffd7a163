// Plain stand-in for the AMap geocoding SDK match (the map server can't be reached here).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class GeocodeAddress {
    private final PoiItem place;

    GeocodeAddress(PoiItem place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return place.getLatLonPoint();
    }

    public String getAdcode() {
        return place.getAdCode();
    }

    public String getCity() {
        return place.getCityName();
    }
}
