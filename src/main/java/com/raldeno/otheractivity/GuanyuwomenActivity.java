/*
 * Fetches the about text from the server and shows it. getData starts the request through
 * PublicRequest with this handler and opens a loading dialog. Every reply closes the dialog. A 404
 * shows msg.obj as a toast. A Constants.INTRODUCE reply is parsed as JSON: "succeed" equal to 1
 * shows data.content, and anything else shows error_desc.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

/**
 * 关于我们：显示服务器返回的介绍文字（data.content）。
 */
public class GuanyuwomenActivity extends BaseActivity {

	private TextView tv_content;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("关于我们");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guanyuwomen);
		tv_content = (TextView) findViewById(R.id.tv_guanyu_content);
		getData();
	}

	private void getData() {
		PublicRequest http = new PublicRequest(handler);
		http.getIntrdouct(this);
		// Opened after the request is started; the handler's dismiss closes it whatever msg.what
		// is.
		DialogUtil.createLoadingDialog(this, getString(R.string.dialog_isload));
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Runs first so the dialog also closes when the JSON parsing below throws.
				DialogUtil.dismiss();
				switch (msg.what) {
				case 404:
					ToastUtil.ToastMe(GuanyuwomenActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				// 1 是关于我们的返回码
				case Constants.INTRODUCE:
					JSONObject jsonObj = new JSONObject(msg.obj.toString());
					if (jsonObj.getInt("succeed") == 1) {
						tv_content.setText(jsonObj.getJSONObject("data").getString("content"));
					} else {
						ToastUtil.ToastMe(GuanyuwomenActivity.this,
								jsonObj.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Bad JSON or a missing key ends here, and the text view keeps its layout content.
				System.out.println(e.toString());
			}
		}
	};
}
