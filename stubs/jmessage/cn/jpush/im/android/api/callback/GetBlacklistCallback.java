// Stand-in for JMessage's GetBlacklistCallback (working in-process replacement).
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

public abstract class GetBlacklistCallback {
    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfos);
}
