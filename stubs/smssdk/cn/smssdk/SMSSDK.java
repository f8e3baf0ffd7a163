// Stand-in for SMSSDK (plain stand-in): codes are sent by the app's own server (/api/index/aliSend), so no event is
// ever reported to a registered handler.
package cn.smssdk;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    public static void registerEventHandler(EventHandler handler) {
    }

    public static void unregisterAllEventHandler() {
    }
}
