// Stand-in for WeChat OpenSDK's BaseReq (plain stand-in): a request to the WeChat app, which is not installed here.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
