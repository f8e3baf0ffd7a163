/*
 * Checks whether each of three navigation apps is installed and starts a driving route in one of
 * them. Each open method builds that app's own URI scheme from the destination and an optional
 * named origin, encoding the names. open then sends the URI as a VIEW intent bound to the app's
 * package.
 */
package com.bz.bangzhu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bz.bangzhu.base.BaseApplication;

/**
 * 调起第三方地图导航，起点为空时从当前位置出发
 */
public class MapUtils {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PN_TENCENT_MAP);
    }

    private static boolean isInstalled(String packageName) {
        // getPackageInfo throws NameNotFoundException when the package is absent, and that is the
        // only case reported as not installed.
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan?sourceApplication=").append(context.getPackageName());
        // The origin, coordinates included, is added only when sname is non-null. Without a name,
        // slat and slon are ignored.
        if (sname != null) {
            uri.append("&slat=").append(slat).append("&slon=").append(slon).append("&sname=").append(Uri.encode(sname));
        }
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(Uri.encode(dname)).append("&dev=0&t=0");
        open(context, PN_GAODE_MAP, uri.toString());
    }

    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // This scheme declares its coordinates as gcj02, so the latitude and longitude passed in
        // are read in that system.
        StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving&coord_type=gcj02");
        if (sname != null) {
            uri.append("&origin=latlng:").append(slat).append(",").append(slon).append("|name:").append(Uri.encode(sname));
        }
        uri.append("&destination=latlng:").append(dlat).append(",").append(dlon).append("|name:").append(Uri.encode(dname));
        open(context, PN_BAIDU_MAP, uri.toString());
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive&referer=").append(context.getPackageName());
        if (sname != null) {
            uri.append("&from=").append(Uri.encode(sname)).append("&fromcoord=").append(slat).append(",").append(slon);
        }
        uri.append("&to=").append(Uri.encode(dname)).append("&tocoord=").append(dlat).append(",").append(dlon);
        open(context, PN_TENCENT_MAP, uri.toString());
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Binding the package stops other apps from handling the URI. If that app is missing,
        // startActivity throws ActivityNotFoundException, which the matching is…Installed check
        // lets a caller avoid.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
