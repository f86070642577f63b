package com.raldeno.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.raldeno.fragment.MyFragment;

public class CameraUtil {
	/** True when external storage is mounted and writable. */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Opens the system crop screen for the picture at uri, cut square, with the result returned
	 * as a bitmap in the "data" extra under MyFragment.CODE_RESULT_REQUEST.
	 */
	public static void cropRawPhoto(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, MyFragment.CODE_RESULT_REQUEST);
	}
}
