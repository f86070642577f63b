/*
 * Builds a drop-down PopupWindow that lists the given strings through PopFragmentAdapter, shows it
 * under the parent view and attaches the caller's item-click listener to the list. The window is
 * returned so the caller can dismiss it.
 */
package com.raldeno.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldeno.Jactivity.R;
import com.raldeno.adapter.PopFragmentAdapter;

import java.util.List;

public class PopWindowCreat {

	public static PopupWindow createPop(
			final Activity activity,
			View parent,
			List<String> list,
			Double sum,
			AdapterView.OnItemClickListener itemclick) {
		PopupWindow popupWindow = null;
		ListView lv = null;
		if (null == popupWindow) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.popfragment_list, null);
			WindowManager wm = activity.getWindowManager();
			// Popup width is the screen width divided by sum, e.g. 1080 px / 3.0 gives 360 px; sum
			// must be non-null to unbox.
			int width = (int) (wm.getDefaultDisplay().getWidth()/sum);
			lv = (ListView) view.findViewById(R.id.pop_listive_fragment);
			PopFragmentAdapter popadapter = new PopFragmentAdapter(activity, list, null);
			lv.setAdapter(popadapter);
			popupWindow = new PopupWindow(view, width,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable lets focus and outside-touch dismissal take effect on the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager wmanager = (WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE);
		// 计算xPos坐标
		int xPos = wmanager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);
		// 将窗口显示在按钮下面
		popupWindow.showAsDropDown(parent, 0, 0);
		// The listener is attached after the popup is shown, on the list inside it.
		lv.setOnItemClickListener(itemclick);
		return popupWindow;
	}

}
