// Plain stand-in for the AMap location SDK client (the positioning device can't run here): reports on the main looper the point system properties amap.lat/amap.lng name.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            // Posted before reporting, so a stopLocation() from the listener cancels it.
            if (!option.once && !option.onceLatest) handler.postDelayed(this, option.interval);
            double lat = Double.parseDouble(System.getProperty("amap.lat", "39.9087"));
            double lng = Double.parseDouble(System.getProperty("amap.lng", "116.3975"));
            listener.onLocationChanged(new AMapLocation(lat, lng, Places.nearest(lat, lng)));
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
    }
}
