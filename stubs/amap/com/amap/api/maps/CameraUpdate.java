// Plain stand-in for the AMap SDK camera update (the renderer can't run here): a whole position, or a target and/or zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;

    CameraUpdate(CameraPosition position, LatLng target, float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition apply(CameraPosition current) {
        if (position != null) return position;
        return new CameraPosition(target != null ? target : current.target, zoom, current.tilt, current.bearing);
    }
}
