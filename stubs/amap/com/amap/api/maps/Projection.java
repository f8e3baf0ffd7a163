// Plain stand-in for the AMap SDK projection (the renderer can't run here): Web Mercator, 256 px tiles, camera target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final double scale, cx, cy, halfWidth, halfHeight;

    /**
     * The camera's tilt and bearing are ignored here, while the AMap SDK projection accounts for a
     * rotated or tilted map.
     */
    Projection(CameraPosition camera, int width, int height) {
        scale = 256 * Math.pow(2, camera.zoom);
        cx = x(camera.target.longitude);
        cy = y(camera.target.latitude);
        halfWidth = width / 2.0;
        halfHeight = height / 2.0;
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(halfWidth + (x(latLng.longitude) - cx) * scale),
                (int) Math.round(halfHeight + (y(latLng.latitude) - cy) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = cx + (point.x - halfWidth) / scale, y = cy + (point.y - halfHeight) / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
