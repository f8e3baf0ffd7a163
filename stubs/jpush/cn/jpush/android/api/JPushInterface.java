// Stand-in for JPush's JPushInterface (plain stand-in): push is a device/cloud service, nothing is delivered here.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
