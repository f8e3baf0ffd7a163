// Stand-in for JMessage's GetNoDisurbListCallback (working in-process replacement).
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

public abstract class GetNoDisurbListCallback {
    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfos, List<GroupInfo> groupInfos);
}
