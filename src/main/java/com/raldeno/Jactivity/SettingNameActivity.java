/*
 * Nickname edit screen: the field is prefilled from the stored user info, and submitting a
 * non-empty trimmed name sends it with the user id through PublicRequest while a loading dialog is
 * shown. The handler dismisses the dialog on every reply. On success it shows the server's "desc"
 * text, writes the new nickname into the stored user info, saves it and closes the screen.
 * initview runs from the SetTitleView override rather than from onCreate, so the views are bound
 * only when that hook is called.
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
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class SettingNameActivity extends BaseActivity{

	private EditText mNickName;
	private Button mUpdate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_updatename);
		// Built after setContentView so the title views exist.
		new Title(this);
		
	}
	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("修改用户名");
		mRight.setVisibility(View.GONE);
		initview();
	}
	@Override
	public void initview() {
		mNickName = (EditText) findViewById(R.id.settting_update_name);
		// Prefills the field with the nickname currently saved for the logged-in user.
		mNickName.setText(mUserInfo.GetUserInfo(this).getUser().getNickname());
		mUpdate = (Button) findViewById(R.id.buyproduct_bt);
		// The activity itself is the listener; onClick below picks the button out by id.
		mUpdate.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// super.onClick runs first so any handling in the base class still happens.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.buyproduct_bt:
			// Input is trimmed, so a name of only spaces counts as empty and sends nothing.
			if(mNickName.getText().toString().trim().equals("")){
				ToastUtil.ToastMe(this, "请输入昵称",Toast.LENGTH_SHORT);
			}else{
			PublicRequest http = new PublicRequest(handler);
			// The trimmed text is sent, so " Tom " goes out as "Tom".
			http.getNickName(this,
					mUserInfo.GetUserInfo(this).getUser().getUser_id(),
					mNickName.getText().toString().trim());
			DialogUtil.createLoadingDialog(SettingNameActivity.this,
					"正在修改头像");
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
				// Dismissed before the switch, so the loading dialog closes for 404, success,
				// failure and unknown codes alike.
				DialogUtil.dismiss();
				switch (msg.what) {
				case 404:
					ToastUtil.ToastMe(SettingNameActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;
				case Constants.NICKNAME:
					JSONObject jsonObj = new JSONObject(msg.obj.toString());
					if (jsonObj.getInt("succeed") == 1) {
						String jsondata = jsonObj.getJSONObject("data").getString(
								"desc");
						ToastUtil.ToastMe(SettingNameActivity.this, jsondata,
								Toast.LENGTH_SHORT);
						// The saved user info is reloaded, its nickname replaced with the field's
						// trimmed text and saved back, so later reads of the stored user see the
						// new name.
						UserInfo userinfo = mUserInfo
								.GetUserInfo(SettingNameActivity.this);
						userinfo.getUser().setNickname(
								mNickName.getText().toString().trim());
						mUserInfo.SaveUserInfo(SettingNameActivity.this, userinfo);
						finish();
					}else{
						ToastUtil.ToastMe(SettingNameActivity.this,
								jsonObj.getString("error_desc"), Toast.LENGTH_SHORT);
						}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Parse errors are only printed; the dialog is already gone and the screen stays
				// open.
				System.out.println(e.toString());
			}
		};
	};
}
