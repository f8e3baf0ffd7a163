// Stand-in for JMessage's DeviceInfo (working in-process replacement): the one device of this JVM.
package cn.jpush.im.android.api.model;

public class DeviceInfo {
    private final int lastLoginTime = (int) (System.currentTimeMillis() / 1000);

    public String getDeviceID() {
        return "local";
    }

    public String getPlatformType() {
        return "android";
    }

    public int getOnlineStatus() {
        return 1;
    }

    public boolean isLogin() {
        return true;
    }

    public int getLastLoginTime() {
        return lastLoginTime;
    }

    public int getFlag() {
        return 0;
    }
}
