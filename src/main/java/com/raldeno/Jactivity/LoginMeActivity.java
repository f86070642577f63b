/*
 * Logs a user in with a phone number and password. login reads and trims both fields, isLogin
 * checks them, and getlogin shows a loading dialog and sends the request with type "1". The reply
 * reaches handler. On success the user info is parsed and stored through mUserInfo, an "islogin"
 * flag is saved, and the screen closes. Registration runs as a result-returning screen, and its
 * name and password fill the two fields on return.
 */
package com.raldeno.Jactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;
import com.raldeno.tools.RegexUtil;
import com.raldeno.tools.SharedPreferencesUtil;
import com.raldeno.tools.ToActivityUtil;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class LoginMeActivity extends FragmentActivity implements
		View.OnClickListener {

	private Button mLogin;
	private TextView mPassWord;
	private Button mRegister;
	private EditText mName;
	private EditText mPassWordIn;

	private String mNumber;
	private String PassWordIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginmeactivity);
		new Title(this);
		initview();
		// A user stored from an earlier login prefills the name field; with none stored, the field
		// stays empty.
		if (mUserInfo.GetUserInfo(this) != null) {
			mName.setText(mUserInfo.GetUserInfo(this).getUser().getUser_name());
		}
	}

	public void initview() {
		mLogin = (Button) findViewById(R.id.loginmeactivity_login);
		mPassWord = (TextView) findViewById(R.id.loginmeactivity_password);
		mRegister = (Button) findViewById(R.id.loginmeactivity_register);

		mName = (EditText) findViewById(R.id.loginme_name);
		mPassWordIn = (EditText) findViewById(R.id.loginme_password);

		mLogin.setOnClickListener(this);
		mPassWord.setOnClickListener(this);
		mRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginmeactivity_login:
			login();
			break;
		case R.id.loginmeactivity_register:
			Intent intent = new Intent();
			intent.setClass(LoginMeActivity.this, RegisterActivity.class);
			// The request code 10002 must match the case in onActivityResult, or the returned name
			// and password are ignored.
			startActivityForResult(intent, 10002);
			break;
		case R.id.loginmeactivity_password:
			ToActivityUtil.toProductActivity(this, PassWordActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so backing out of registration leaves the fields as they
		// were.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 10002:
				String name = data.getStringExtra("name");
				String pass = data.getStringExtra("pass");
				mName.setText(name);
				mPassWordIn.setText(pass);
				break;
			default:
				break;
			}
		}
	}


	private void login() {
		// Both fields are stored before isLogin runs, because isLogin reads mNumber and PassWordIn
		// rather than the views.
		mNumber = mName.getText().toString().trim();
		PassWordIn = mPassWordIn.getText().toString().trim();
		if (isLogin()) {
			getlogin(mNumber, PassWordIn);
		}
	}

	private void getlogin(String mNumber, String passWordIn) {
		PublicRequest http = new PublicRequest(handler);
		DialogUtil.createLoadingDialog(this, getString(R.string.dialog_login));
		String type = "1";
		http.getLogin(this, mNumber, passWordIn, type);
	}

	/**
	 * Checks run in order, and only the first failure is shown. A valid number with an empty
	 * password gives the password2 toast, while an empty number gives the number toast even if the
	 * password is empty too.
	 */
	private boolean isLogin() {
		boolean flag = false;
		if (mNumber.isEmpty()) {
			ToastUtil.ToastMe(this, getString(R.string.number), Toast.LENGTH_SHORT);
		} else if (!RegexUtil.isPhoneNumber(mNumber)) {
			ToastUtil.ToastMe(this, getString(R.string.number2), Toast.LENGTH_SHORT);
		} else if (PassWordIn.isEmpty()) {
			ToastUtil.ToastMe(this, getString(R.string.password2), Toast.LENGTH_SHORT);
		} else {
			flag = true;
		}
		return flag;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				// A 404 message carries an error text in msg.obj; the loading dialog is closed
				// before the toast.
				case 404:
					DialogUtil.dismiss();
					ToastUtil.ToastMe(LoginMeActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;
				case Constants.LOGIN:
					JSONObject jsonObj = new JSONObject(msg.obj.toString());
					if (jsonObj.getInt("succeed") == 1) {
						String jsondata = jsonObj.getString("data");
						UserInfo data = JsonUtil.instance()
								.fromJson(jsondata,
										new TypeToken<UserInfo>() {
										}.getType());
						mUserInfo.SaveUserInfo(LoginMeActivity.this, data);
						SharedPreferencesUtil.putBoolean("islogin", "login",
								true);
						Toast.makeText(LoginMeActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						// On a refused login the dialog is dismissed and the server's error_desc
						// text is shown. The fields keep their values for another try.
						DialogUtil.dismiss();
						ToastUtil.ToastMe(LoginMeActivity.this,
								jsonObj.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}

		};
	};
}
