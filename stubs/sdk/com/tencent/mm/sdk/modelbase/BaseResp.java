// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: a result handed back to
// the app. errCode 0 means success, -2 that the user cancelled.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

	public int errCode;
}
