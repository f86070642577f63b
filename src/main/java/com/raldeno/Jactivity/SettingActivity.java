/*
 * Settings screen that wires the title bar and four rows, opening the about, agreement and
 * password screens or starting a version check. The version row sends a device request through
 * PublicRequest, whose reply arrives on the handler below as a Message. A successful reply is
 * parsed into a list of Divice. If that list is non-empty, dialog compares its first entry with
 * the installed version and offers a download when they differ. onResume refreshes the version
 * label each time the screen returns.
 */
package com.raldeno.Jactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.data.Divice;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.otheractivity.GuanyuwomenActivity;
import com.raldeno.otheractivity.YonghuxieyiActivity;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ToActivityUtil;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class SettingActivity extends Activity {
	ImageView mLeft, mRight;
	TextView mCenter, banben_gengxin;
	LinearLayout abouse_us;
	LinearLayout banben;
	LinearLayout mxieyi;
	LinearLayout mPassWord;
	ArrayList<Divice> mdivice = new ArrayList<Divice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, so any window setting it applies is in
		// place before the layout is inflated.
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		new Title(this);

		// Must follow setContentView, since findViewById only finds views once the layout is set.
		initview();
	}

	public void initview() {
		mLeft = (ImageView) findViewById(R.id.iv_left);
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRight = (ImageView) findViewById(R.id.iv_right);
		mCenter = (TextView) findViewById(R.id.tv_center);
		banben_gengxin = (TextView) findViewById(R.id.banben_gengxin);
		mCenter.setText("设置");
		// The right title icon has no role on this screen, so it is hidden.
		mRight.setVisibility(View.GONE);
		banben = (LinearLayout) findViewById(R.id.set_banben);
		abouse_us = (LinearLayout) findViewById(R.id.setting_aboutus);
		mxieyi = (LinearLayout) findViewById(R.id.setting_xieyi);
		mPassWord = (LinearLayout) findViewById(R.id.setting_password);
		abouse_us.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToActivityUtil.toProductActivity(SettingActivity.this,
						GuanyuwomenActivity.class);
			}
		});
		mPassWord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToActivityUtil.toProductActivity(SettingActivity.this,
						SettingPasswordActivity.class);
				// Finishing here means backing out of the password screen skips this one.
				finish();
			}
		});
		mxieyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToActivityUtil.toProductActivity(SettingActivity.this,
						YonghuxieyiActivity.class);
			}
		});
		banben.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkUpdata();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set in onResume rather than onCreate, so the label is refreshed every time the screen
		// comes back to the foreground.
		banben_gengxin.setText(AppTools.getAppVersion(this));
	}

	// 检查更新
	private void checkUpdata() {
		// A new request object per tap; its reply comes back through handler, not as a return
		// value.
		PublicRequest http = new PublicRequest(handler);
		http.getDevice(this, "0");
	}

	// ---------------------获取设备信息-----------------------------
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// Code 404 carries a message text in msg.obj, which is shown as is.
				case 404:
					ToastUtil.ToastMe(SettingActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;
				case Constants.DEVICE:

					// The reply body is JSON; a "succeed" of 1 means "data" holds a JSON array
					// that Gson turns into an ArrayList of Divice, replacing mdivice.
					JSONObject jsonOb = new JSONObject(msg.obj.toString());
					if (jsonOb.getInt("succeed") == 1) {
						String jsondata = jsonOb.getString("data");
						mdivice = JsonUtil.instance().fromJson(jsondata,
								new TypeToken<ArrayList<Divice>>() {
								}.getType());
						// An empty list ends the check silently, with no dialog and no toast.
						if (mdivice.size() != 0) {
							Log.i("=========", "====divice.getEdition()===="
									+ mdivice.get(0).getEdition());
							dialog(mdivice);
						}
					} else {
						// On failure the server's "error_desc" text is shown.
						ToastUtil.ToastMe(SettingActivity.this,
								jsonOb.getString("error_desc"),
								Toast.LENGTH_SHORT);
					}
					break;

				default:
					break;
				}
			} catch (Exception e) {
				// Any exception, such as malformed JSON, a missing key or a null msg.obj, is only
				// printed, so the user sees no feedback.
				System.out.println(e.toString());
			}
		};
	};

	// 弹出确认修改版本窗口
	private void dialog(final ArrayList<Divice> divices) {

		// Only the first entry is checked, and any mismatch shows the prompt, not only a newer
		// one: installed "1.0.2" against "1.0.3" shows it, and equal strings show nothing.
		String version = AppTools.getAppVersion(this);

		if (!version.equals(divices.get(0).getEditionNo())) {
			DialogUtil.createBaseCustomDialog(this,
					getString(R.string.version), true,
					getString(R.string.version2), new DialogUtil.Listener() {

						@Override
						public void SureOnClick() {
							// Confirm hands the fixed APK URL to ACTION_VIEW so another app, such
							// as a browser, downloads it; the dialog is dismissed afterwards.
							Intent intent = new Intent();
							Uri uri = Uri
									.parse("https://app.example/app/client.apk");
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(uri);
							startActivity(intent);
							DialogUtil.dismiss();
						}

						@Override
						public void CancleOnClick() {
							// Cancel only closes the dialog; the check can be repeated from the
							// version row.
							DialogUtil.dismiss();
						}
					});
		}

	}
}
