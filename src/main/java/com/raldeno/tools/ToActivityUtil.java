package com.raldeno.tools;

import android.content.Context;
import android.content.Intent;

public class ToActivityUtil {
	/** Opens the given screen with no extras. */
	public static void toProductActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}
}
