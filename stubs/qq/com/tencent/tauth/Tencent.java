// Stand-in for QQ Connect's Tencent (plain stand-in): QQ is not installed here.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }
}
