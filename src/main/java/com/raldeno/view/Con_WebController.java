/*
 * Click handler for the web screen's title bar. Every click first hides the soft keyboard, and a
 * click on the left icon finishes the activity.
 */
package com.raldeno.view;

import android.view.View;

import com.raldeno.Jactivity.Con_WebActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.tools.Inputtool;

public class Con_WebController implements View.OnClickListener {
	
	private Con_WebActivity mcontent;
	private Con_WebView mview;
	
	public Con_WebController(Con_WebActivity activity,Con_WebView mview) {
		this.mcontent=activity;
		this.mview=mview;
	}
	@Override
	public void onClick(View v) {
		Inputtool.HideKeyboard(v);
		switch (v.getId()) {
		// Only the left icon has an action; all other ids just hide the keyboard.
		case R.id.iv_left:
			mcontent.finish();
			break;

		default:
			break;
		}
	}
}
