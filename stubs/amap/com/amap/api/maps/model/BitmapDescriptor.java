// Plain stand-in for the AMap SDK marker image (the renderer can't run here): markers are drawn as dots, so it holds nothing.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
