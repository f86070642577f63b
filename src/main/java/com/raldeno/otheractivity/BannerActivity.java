package com.raldeno.otheractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.raldeno.Jactivity.R;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;

public class BannerActivity extends Activity {
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner);
		new Title(this);
		initview();
		Intent intent = getIntent();
		String web = intent.getStringExtra("web");
		setcontent(web);
	}
	public void initview()
	{
		webView=(WebView)findViewById(R.id.webView);
	}
	public void setcontent(String doc)
	{
		if(doc!=null)
		{
			// Undo the escaping of the HTML received as an extra
			String data = doc.replaceAll("&amp;", "&");
			// Restoring "&amp;" must run first, so double-escaped input like "&amp;lt;p&amp;gt;"
			// becomes "&lt;p&gt;" and then "<p>".
			data = data.replaceAll("&quot;","\"" );
			data = data.replaceAll("&lt;", "<");
			data = data.replaceAll("&gt;", ">");
			// A null base URL loads the decoded HTML as UTF-8 text.
			webView.loadDataWithBaseURL(null, data, "text/html","utf-8", null);
		}
	}
}
