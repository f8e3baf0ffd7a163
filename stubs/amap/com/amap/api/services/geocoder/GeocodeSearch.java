// Plain stand-in for the AMap geocoding SDK (the map server can't be reached here): answers from Places on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        List<GeocodeAddress> list = new ArrayList<>();
        for (PoiItem p : Places.search(query.locationName, query.city, null, 0)) list.add(new GeocodeAddress(p));
        handler.post(() -> listener.onGeocodeSearched(new GeocodeResult(list), 1000));
    }

    /** The nearest shipped place answers, however far it is. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress(Places.nearest(query.point.getLatitude(), query.point.getLongitude()));
        handler.post(() -> listener.onRegeocodeSearched(new RegeocodeResult(address), 1000));
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
