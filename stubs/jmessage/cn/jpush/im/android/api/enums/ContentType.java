// Stand-in for JMessage's ContentType (working in-process replacement; only text content is made here).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, location, video, file, custom, eventNotification, prompt, unknown
}
