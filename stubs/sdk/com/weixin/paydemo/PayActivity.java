// Stand-in for the WeChat pay screen (com.weixin.paydemo.PayActivity). Billing is not rebuilt:
// it always answers unpaid: it opens the app's WXPayEntryActivity with errCode -2 (user cancelled)
// and closes.
package com.weixin.paydemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent();
		intent.setClassName(this, getPackageName() + ".wxapi.WXPayEntryActivity");
		intent.putExtra("_wxapi_baseresp_errcode", -2);
		startActivity(intent);
		finish();
	}
}
