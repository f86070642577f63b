package com.raldeno.title;

import android.app.Activity;
import android.view.Window;

public class DeleteTitle {
	/** Must run before setContentView; the screens call it before super.onCreate. */
	public static void noTitle(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
