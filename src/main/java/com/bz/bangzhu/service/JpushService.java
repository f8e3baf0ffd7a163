/*
 * Empty JCommonService subclass; all of its behaviour comes from the JPush base class.
 */
package com.bz.bangzhu.service;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
