// Plain stand-in for the AMap place-search SDK (the map server can't be reached here): answers from Places on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Searches the shipped Places list at once and always reports 1000, the AMap success code,
     * where the real SDK queries its server and can report errors.
     */
    public void searchPOIAsyn() {
        PoiResult result = new PoiResult(new ArrayList<>(Places.search(query.keyword, query.city,
                bound != null ? bound.center : null, bound != null ? bound.radius : 0)));
        handler.post(() -> listener.onPoiSearched(result, 1000));
    }

    public static class Query {
        private final String keyword;
        private final String city;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
