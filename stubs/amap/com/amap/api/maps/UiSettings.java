// Plain stand-in for the AMap SDK map UI settings (the renderer can't run here): there are no controls to show or hide.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
