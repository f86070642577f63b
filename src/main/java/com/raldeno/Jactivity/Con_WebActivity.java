/*
 * Opens a web page whose address comes from the "content" intent extra, after undoing HTML entity
 * escapes in it. The page loads only when the address has an http or https scheme. A missing extra
 * or any other scheme shows a short toast instead.
 */
package com.raldeno.Jactivity;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.raldeno.tools.ToastUtil;
import com.raldeno.view.Con_WebController;
import com.raldeno.view.Con_WebView;

public class Con_WebActivity extends BaseActivity {

	private Con_WebView mView;
	private String content;
	private Con_WebController mcontroller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.con_webactivity);
		content = getIntent().getStringExtra("content");
		mView = (Con_WebView) findViewById(R.id.con_webview);
		mView.initModule();
		mcontroller = new Con_WebController(this, mView);
		mView.setonclick(mcontroller);
		if (content != null) {
			setWebdata(content);
		} else {
			ToastUtil.ToastMe(this, "暂无路径！", Toast.LENGTH_SHORT);
		}

	}

	private void setWebdata(String htmlData) {
		WebView webview = (WebView) findViewById(R.id.webview);
		if (htmlData != null) {
			// Restores ampersand, quote and angle characters before the URL check; "&amp;" goes
			// first, so a double-escaped "&amp;lt;" becomes "<" too.
			String temp=htmlData.replaceAll("&amp;","&").replaceAll("&quot;", "\"").replaceAll("&lt;","<").replaceAll("&gt;",">");
			if (isWebUrl(temp)) {
				webview.loadUrl(temp);
			} else {
				ToastUtil.ToastMe(this, "暂无路径！", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Trimming first lets leading spaces pass. An address with no scheme part yields null and is
	 * rejected, as is any scheme other than http or https, such as javascript.
	 */
	private static boolean isWebUrl(String url) {
		String scheme = Uri.parse(url.trim()).getScheme();
		return scheme != null
				&& (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
	}
}
