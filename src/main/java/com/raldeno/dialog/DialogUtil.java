package com.raldeno.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Holds one dialog at a time, so screens close it with the static dismiss() without keeping a
 * reference. Opening a new one closes the one before.
 */
public class DialogUtil {
	private static Dialog dialog;

	public interface Listener {
		void SureOnClick();

		void CancleOnClick();
	}

	public static void createLoadingDialog(Context context, String msg) {
		dismiss();
		ProgressDialog progress = new ProgressDialog(context);
		progress.setMessage(msg);
		dialog = progress;
		dialog.show();
	}

	/** showCancel adds the 取消 button, which calls CancleOnClick. */
	public static void createBaseCustomDialog(Context context, String title,
			boolean showCancel, String msg, final Listener listener) {
		dismiss();
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				listener.SureOnClick();
			}
		});
		if (showCancel) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					listener.CancleOnClick();
				}
			});
		}
		dialog = builder.create();
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// Its screen was closed while it showed, so its window is already gone.
			}
		}
		dialog = null;
	}
}
