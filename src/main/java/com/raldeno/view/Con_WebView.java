/*
 * LinearLayout for the web screen's title bar. initModule sets the centre title to 活动, hides the
 * right icon and keeps the left icon so setonclick can attach a listener.
 */
package com.raldeno.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.Jactivity.R;

public class Con_WebView extends LinearLayout {

	private Context context;
	private ImageView back_v;
	public Con_WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	/**
	 * Must run after the child views exist, since it looks them up by id.
	 */
	public void initModule() {
		((TextView) findViewById(R.id.tv_center)).setText("活动");
		back_v = (ImageView) findViewById(R.id.iv_left);
		
		findViewById(R.id.iv_right).setVisibility(View.GONE);
	}
 
	/**
	 * Requires initModule to have run first, because back_v stays null until then.
	 */
	public void setonclick(OnClickListener listener) {
		back_v.setOnClickListener(listener);
	}

}
