// Plain stand-in for the AMap location SDK listener (the positioning device can't run here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
