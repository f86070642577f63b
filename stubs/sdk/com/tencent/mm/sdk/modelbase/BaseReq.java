// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq: a request from WeChat to
// the app. The app reads nothing from it.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
