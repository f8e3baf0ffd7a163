// Plain stand-in for the AMap SDK marker image factory (the renderer can't run here).
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
