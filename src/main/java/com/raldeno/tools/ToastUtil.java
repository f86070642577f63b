/*
 * Shows a toast with the given text and duration, such as Toast.LENGTH_SHORT.
 */
package com.raldeno.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void ToastMe(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
