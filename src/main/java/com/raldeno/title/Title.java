package com.raldeno.title;

import android.app.Activity;

/**
 * Made after setContentView on screens that carry the title bar layout. Each screen finds and
 * wires the bar's views (iv_left, tv_center, iv_right) itself, so nothing is done here.
 */
public class Title {
	public Title(Activity activity) {
	}
}
