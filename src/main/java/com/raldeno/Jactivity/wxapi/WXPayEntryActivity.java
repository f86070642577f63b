/*
 * Receives WeChat payment results: the WeChat SDK hands the launching intent to onResp through
 * api.handleIntent. A successful result triggers a server notification request chosen by the
 * shared AppTools.WXcode, carrying the order id from AppTools.WXorderId. The activity closes
 * itself right after sending, so the replies that reach handler1 are only logged, or shown as a
 * toast on a 404.
 */
package com.raldeno.Jactivity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.R;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	private TextView pay_result; // 支付结果
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		pay_result = (TextView)findViewById(R.id.pay_result);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

		pay_result.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WXPayEntryActivity.this.finish();
			}
		});
		// Must run after the API object exists; it parses the callback intent and calls onReq or
		// onResp on this activity.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step when the activity is reused with a new callback
		// intent, which is then dispatched the same way.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("asd",
				"aaaaaaaa=" + resp.errCode);
		// errCode 0 means success in the WeChat SDK; any other code, such as a user cancel, just
		// closes the screen without contacting the server.
		if(resp.errCode==0){
		
			// WXcode 1 sends the top-up notice, while 2 and 3 call two different payment request
			// methods; any other value sends nothing before finishing.
			if(AppTools.WXcode==1){ //充值
				PublicRequest http = new PublicRequest(handler1);
				Log.e("asd", "asd=" + AppTools.WXorderId);
				String out_trade_no = AppTools.WXorderId;
				http.sengPayWeiXinChongzhi(this, out_trade_no);
			}else if(AppTools.WXcode==2){ //支付
				Log.e("asd", "bbbbbbbbb=" + AppTools.WXorderId);
				PublicRequest http = new PublicRequest(handler1);
				String out_trade_no = AppTools.WXorderId;
				http.sengPayWeiXinZhiFu(this, out_trade_no);	
			}else if(AppTools.WXcode==3){
				
				PublicRequest http = new PublicRequest(handler1);
				String out_trade_no = AppTools.WXorderId;
				http.sengPayWeiXinZhiFu1(this, out_trade_no);					
			}
			finish();
		}else{
			finish();
		}
	}
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				JSONObject jsonObj;
				switch (msg.what) {
					case 404:
						DialogUtil.dismiss();
						ToastUtil.ToastMe(WXPayEntryActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
						break;
					case Constants.PayWeiXinZhiFuZhifu1:
						jsonObj = new JSONObject(msg.obj.toString());
						Log.e("qwe1", jsonObj.toString());
						break;
					case Constants.PayWeiXinZhiFuZhifu:
						jsonObj = new JSONObject(msg.obj.toString());
						Log.e("qwe2", jsonObj.toString());
						break;
					case Constants.PayWeiXinChongzhi:
						jsonObj = new JSONObject(msg.obj.toString());
						Log.e("qwe", jsonObj.toString());
						break;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	};
}
