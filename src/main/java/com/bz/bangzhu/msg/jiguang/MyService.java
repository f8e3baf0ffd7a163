package com.bz.bangzhu.msg.jiguang;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义Service继承JCommonService
 */
public class MyService extends JCommonService {
}
