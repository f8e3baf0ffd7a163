// Plain stand-in for the AMap reverse-geocoding SDK address (the map server can't be reached here).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

public class RegeocodeAddress {
    private final PoiItem place;

    RegeocodeAddress(PoiItem place) {
        this.place = place;
    }

    public String getFormatAddress() {
        return place.getSnippet();
    }

    public String getCity() {
        return place.getCityName();
    }

    public String getAdCode() {
        return place.getAdCode();
    }
}
