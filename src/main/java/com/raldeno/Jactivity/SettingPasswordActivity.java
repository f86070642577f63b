/*
 * Password change form with old, new and confirm fields. A tap checks the fields in order and,
 * once all pass, shows a loading dialog and sends the user id and all three values through
 * PublicRequest. The handler dismisses the dialog on every reply. On success it shows the server
 * text, sets the "login" flag in the "islogin" preferences to false and closes the screen.
 * Otherwise it shows "error_desc".
 */
package com.raldeno.Jactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.SharedPreferencesUtil;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SettingPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mOldPsw;
	private EditText mNewPsw;
	private EditText mNewPsw2;
	private Button mUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_updatepsw);
		// Binds the views after the layout is set, so findViewById can find them.
		setview();
	}

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		// The back arrow only closes this screen.
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCenter.setText("修改密码");
		mRight.setVisibility(View.GONE);
	}

	public void setview() {
		mOldPsw = (EditText) findViewById(R.id.settting_update_oldpsw);
		mNewPsw = (EditText) findViewById(R.id.settting_update_newpsw);
		mUpdate = (Button) findViewById(R.id.buyproduct_bt);
		mNewPsw2 = (EditText) findViewById(R.id.settting_update_newpsw2);
		mUpdate.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Checks stop at the first failure in this order: old empty, new empty, confirm empty,
		// then mismatch; e.g. old "a", new "b1", confirm "b2" reaches the mismatch toast.
		switch (v.getId()) {
		case R.id.buyproduct_bt:
			if(mOldPsw.getText().toString().trim().equals("")){
				ToastUtil.ToastMe(this, "请输入旧密码", Toast.LENGTH_SHORT);
			}else if(mNewPsw.getText().toString().trim().equals("")){
				ToastUtil.ToastMe(this, "请输入新密码", Toast.LENGTH_SHORT);
			}else if(mNewPsw2.getText().toString().trim().equals("")){
				ToastUtil.ToastMe(this, "请确认新密码", Toast.LENGTH_SHORT);
			}else
			if (!mNewPsw2.getText().toString().trim()
					.equals(mNewPsw.getText().toString().trim())) {
				ToastUtil.ToastMe(this, "两次密码不一致", Toast.LENGTH_SHORT);
			} else {
				// The dialog is opened before the request is sent, and the handler closes it.
				DialogUtil.createLoadingDialog(this, "正在修改");
				PublicRequest http = new PublicRequest(handler);
				// Both the new value and its confirmation are sent, each trimmed.
				http.getNewPassword(
						this,
						mUserInfo.GetUserInfo(this).getUser().getUser_id(),
						mOldPsw.getText().toString().trim(),
						mNewPsw.getText().toString().trim(),
						mNewPsw2.getText().toString().trim());
			}
			break;

		default:
			break;
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				// Closes the loading dialog for every message code before handling it.
				DialogUtil.dismiss();
				switch (msg.what) {
				case 404:
					ToastUtil.ToastMe(SettingPasswordActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				case Constants.UPDATE_PASSWORD:
					JSONObject jsonObj = new JSONObject(msg.obj.toString());
					if (jsonObj.getInt("succeed") == 1) {
						String jsondata = jsonObj.getJSONObject("data")
								.getString("desc");
						ToastUtil.ToastMe(SettingPasswordActivity.this,
								jsondata, Toast.LENGTH_SHORT);
						// Writes false under the same preference file and key that
						// ViewaPagerActivity and WelcomeActivity read into islogin.
						SharedPreferencesUtil.putBoolean("islogin", "login",
								false);
						finish();
					} else {
						ToastUtil.ToastMe(SettingPasswordActivity.this,
								jsonObj.getString("error_desc"),
								Toast.LENGTH_SHORT);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Exceptions are printed only, leaving the user on the form.
				System.out.println(e.toString());
			}
		};
	};
}
