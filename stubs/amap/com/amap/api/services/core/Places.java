// Plain stand-in for the AMap map server's data (it can't be reached here): a small shipped list of places, each city's own row first.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Places {
    private static final List<PoiItem> ALL = Arrays.asList(
            new PoiItem("北京市", "北京市", "110000", "北京市", 39.9042, 116.4074),
            new PoiItem("天安门", "北京市", "110101", "北京市东城区东长安街", 39.9087, 116.3975),
            new PoiItem("北京站", "北京市", "110101", "北京市东城区毛家湾胡同甲13号", 39.9029, 116.4270),
            new PoiItem("三里屯", "北京市", "110105", "北京市朝阳区三里屯路", 39.9365, 116.4551),
            new PoiItem("中关村", "北京市", "110108", "北京市海淀区中关村大街", 39.9833, 116.3160),
            new PoiItem("上海市", "上海市", "310000", "上海市", 31.2304, 121.4737),
            new PoiItem("人民广场", "上海市", "310101", "上海市黄浦区人民大道", 31.2317, 121.4753),
            new PoiItem("外滩", "上海市", "310101", "上海市黄浦区中山东一路", 31.2400, 121.4900),
            new PoiItem("陆家嘴", "上海市", "310115", "上海市浦东新区陆家嘴环路", 31.2397, 121.4998),
            new PoiItem("广州市", "广州市", "440100", "广东省广州市", 23.1291, 113.2644),
            new PoiItem("越秀公园", "广州市", "440104", "广东省广州市越秀区解放北路988号", 23.1395, 113.2689),
            new PoiItem("广州塔", "广州市", "440105", "广东省广州市海珠区阅江西路222号", 23.1066, 113.3245),
            new PoiItem("天河城", "广州市", "440106", "广东省广州市天河区天河路208号", 23.1327, 113.3226),
            new PoiItem("深圳市", "深圳市", "440300", "广东省深圳市", 22.5431, 114.0579),
            new PoiItem("华强北", "深圳市", "440304", "广东省深圳市福田区华强北路", 22.5440, 114.0850),
            new PoiItem("世界之窗", "深圳市", "440305", "广东省深圳市南山区深南大道9037号", 22.5347, 113.9737));

    public static PoiItem nearest(double latitude, double longitude) {
        PoiItem best = ALL.get(0);
        for (PoiItem p : ALL) {
            if (distance(p, latitude, longitude) < distance(best, latitude, longitude)) best = p;
        }
        return best;
    }

    /**
     * Places whose name or address contains the keyword (or whose name the keyword contains), within
     * {@code radius} metres of {@code center} when one is given, nearest first. Those in {@code city}
     * (a name or adcode) are preferred; a city holding none of them searches everywhere.
     */
    public static List<PoiItem> search(String keyword, String city, LatLonPoint center, int radius) {
        List<PoiItem> hits = new ArrayList<>(), inCity = new ArrayList<>();
        for (PoiItem p : ALL) {
            if (!p.getTitle().contains(keyword) && !p.getSnippet().contains(keyword) && !keyword.contains(p.getTitle())) continue;
            if (center != null && distance(p, center.getLatitude(), center.getLongitude()) > radius) continue;
            hits.add(p);
            if (city == null || p.getCityName().contains(city) || p.getAdCode().equals(city)) inCity.add(p);
        }
        List<PoiItem> result = inCity.isEmpty() ? hits : inCity;
        if (center != null) Collections.sort(result, (a, b) -> Double.compare(
                distance(a, center.getLatitude(), center.getLongitude()), distance(b, center.getLatitude(), center.getLongitude())));
        return result;
    }

    private static double distance(PoiItem p, double latitude, double longitude) {
        double lat1 = Math.toRadians(p.getLatLonPoint().getLatitude()), lat2 = Math.toRadians(latitude);
        double dLng = Math.toRadians(longitude - p.getLatLonPoint().getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
