// Stand-in for JMessage's GroupInfo (working in-process replacement; groups are not kept, so none is ever made).
package cn.jpush.im.android.api.model;

public abstract class GroupInfo {
    public abstract long getGroupID();
}
