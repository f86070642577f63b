// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	/** Hands a result found in the intent's extras to handler.onResp; false if it holds none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
