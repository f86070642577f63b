/*
 * builder creates both the dialog and the vertical layout that rows go into. setCancelable,
 * setCanceledOnTouchOutside, addSheetItem and show all use these, so builder must be called first.
 * Every row is made by addRow. show adds the cancel row when it is called, so items added later
 * appear below it, and calling show again adds another cancel row.
 */
package com.raldeno.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet of choices shown at the bottom of the screen, one row per addSheetItem in call order,
 * with a cancel row last. Call builder() before anything else. Tapping a row closes the sheet,
 * then reports the row's number, counted from 1.
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout content;
	/**
	 * Items added so far; it numbers them, and the cancel row is not counted.
	 */
	private int count;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		// Shows through the 1px gaps between the rows as divider lines.
		content.setBackgroundColor(Color.LTGRAY);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		count++;
		// Copied into a final local because the click runs later, when count may have grown; three
		// items get 1, 2 and 3.
		final int which = count;
		TextView item = addRow(strItem, color.color);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet closes before the listener is told which row was tapped.
				dialog.dismiss();
				listener.onClick(which);
			}
		});
		return this;
	}

	public void show() {
		TextView cancel = addRow("取消", Color.BLACK);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private TextView addRow(String text, int textColor) {
		// Turns the 48dp row height into pixels; at density 2, each row is 96 px high.
		float density = context.getResources().getDisplayMetrics().density;
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextColor(textColor);
		row.setTextSize(18);
		row.setGravity(Gravity.CENTER);
		row.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
		// Rows after the first get a 1px top gap, where the grey layout background shows as a
		// divider line.
		params.topMargin = content.getChildCount() == 0 ? 0 : 1;
		content.addView(row, params);
		return row;
	}

	public enum SheetItemColor {
		/**
		 * The only colour, given as opaque ARGB.
		 */
		Blue(0xFF037BFF);

		private int color;

		SheetItemColor(int color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}
}
