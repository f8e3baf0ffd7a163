// Plain stand-in for the AMap geocoding SDK result (the map server can't be reached here).
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> list;

    GeocodeResult(List<GeocodeAddress> list) {
        this.list = list;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return list;
    }
}
