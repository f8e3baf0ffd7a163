// Plain stand-in for the AMap SDK marker options (the renderer can't run here).
package com.amap.api.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private String title;
    private int period;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * draggable, setFlat and icon store nothing here, unlike the AMap SDK, which keeps them for
     * the marker.
     */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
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
