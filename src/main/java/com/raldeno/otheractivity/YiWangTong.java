/*
 * Runs a payment page in a WebView: onCreate takes the "code" extra, builds the form body dat with
 * it URL-encoded, and init wires the views and posts dat to path. The button re-posts the same
 * body, and each post first clears all cookies. URLs the page navigates to go first to
 * CMBKeyboardFunc, which may consume them.
 */
package com.raldeno.otheractivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import cmb.pb.util.CMBKeyboardFunc;

import com.raldeno.Jactivity.MyApplication;
import com.raldeno.Jactivity.R;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

public class YiWangTong extends Activity {

	private static WebView webview;

	String path1 = "https://api.example/ecmobile/controller/netpay/merchant_code.php";
	static URL url;

	public void init() {
		webview = (WebView) findViewById(R.id.webview_yiwangtong);

		m_editURL = (EditText) findViewById(R.id.editText1_yiwangtong);
		// The text box only displays path plus dat; LoadUrl1 posts the fields, so editing the box
		// does not change what is sent.
		m_editURL.setText(path + dat);

		Button button1 = (Button) findViewById(R.id.button1_yiwangtong);
		if (button1 != null)
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LoadUrl1();
				}
			});

		WebSettings set = webview.getSettings();
		set.setJavaScriptEnabled(true);
		set.setSaveFormData(false);
		set.setSavePassword(false);
		set.setSupportZoom(false);

		// kbFunc is created before LoadUrl1 and before the client below, which calls it on every
		// URL the page navigates to.
		kbFunc = new CMBKeyboardFunc(this);

		LoadUrl1();

		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true stops the WebView from loading a URL the keyboard helper has
				// already handled.
				if (kbFunc.HandleUrlCall(webview, url))
					return true;

				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	EditText m_editURL = null;

	private String testUrl = "file:///android_asset/2.html";
	private String DevUrl = "http://99.6.150.83/mobilehtml/netpaytest.html";
	private String STUrl = "http://99.12.74.148/netpayment/mbpay/MBPayTest_Dev.html";
	private CMBKeyboardFunc kbFunc = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yiwangtong_xml);
		code=getIntent().getStringExtra("code");
		Log.e("asd", code);
		// Rebuilds dat from the intent's code, replacing the field default, which is built while
		// code is still empty.
		dat="BranchID=0029&CoNo=000013&BillNo=0020160517&Amount=1.00&Date=20160519&ExpireTimeSpan=30&MerchantUrl=http://notify.example/ecmobile/controller/yktNotif.php&MerchantPara=abc&MerchantCode="+encodeParam(code)+"&MerchantRetUrl=&MerchantRetPara=";
		init();
	}

	String code="";

	private static String encodeParam(String value) {
		try {
			// String.valueOf turns a null code into the text "null" before encoding; UTF-8 is
			// always supported, so the fallback branch is not expected to run.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	
	String path = "https://61.144.248.29:801/netpayment/BaseHttp.dll?PrePayEUserP";
	String dat = "BranchID=0029&CoNo=000013&BillNo=0020160517&Amount=1.00&Date=20160518&ExpireTimeSpan=30&MerchantUrl=http://notify.example/ecmobile/controller/yktNotif.php&MerchantPara=abc&MerchantCode="+code+"&MerchantRetUrl=&MerchantRetPara=";
	private void LoadUrl1() {
		try {
			// The sync manager is created before its getInstance is used; any error while clearing
			// cookies is ignored and the post still goes out.
			CookieSyncManager.createInstance(MyApplication.getApplication());
			CookieManager.getInstance().removeAllCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception ex) {
		}
		webview.postUrl(path, EncodingUtils.getBytes(dat, "BASE64"));
	}

}
