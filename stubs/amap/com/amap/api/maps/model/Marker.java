// Plain stand-in for the AMap SDK marker (the renderer can't run here): a copy of its options when added.
package com.amap.api.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final int period;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        period = options.getPeriod();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public int getPeriod() {
        return period;
    }
}
