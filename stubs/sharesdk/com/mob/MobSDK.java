// Stand-in for MobSDK, the ShareSDK/SMSSDK entry (plain stand-in): nothing to set up here.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}
