/*
 * Empty JPushMessageReceiver subclass; all of its behaviour comes from the JPush base class.
 */
package com.bz.bangzhu.service;

import cn.jpush.android.service.JPushMessageReceiver;

public class JpushReceiver extends JPushMessageReceiver {
}
