/*
 * Password reset screen: the user enters a phone number, asks for a verification code, then types
 * the code and a new password twice. Asking for a code validates the number, starts MyTherd to
 * count the code button down from 60, and sends the request; the CODE reply stores the mobile and
 * code the server returns. Confirming validates the form and sends the typed values together with
 * those stored ones; on success the server's message is shown and the activity finishes. The
 * countdown field is shared by MyTherd and the runnables it posts to the UI thread.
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

import com.google.gson.reflect.TypeToken;
import com.raldeno.data.GetCode;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.title.Title;
import com.raldeno.tools.RegexUtil;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

@SuppressLint({"HandlerLeak", "NewApi"})
public class PassWordActivity extends BaseActivity{
	private EditText mNumber,mInYm,mNewPassWord,mEnterPassWord;
	private TextView mYm;
	private Button mFix;
	// mobile and mobile_code are set only by a CODE reply and stay null until one arrives.
	private String name,ynumber,password,cPassword,mobile,mobile_code;
	private GetCode getCode;
	// Seconds left on the code button; MyTherd decrements it and its posted runnables read it when
	// they run.
	private int countdown;
	// Created with the activity on the main thread, so runnables posted to it update views on the
	// UI thread.
	private Handler Allhandler = new Handler();
	// Setview is called once from onCreate while this is false, so the first branch attaches the
	// listener; the else branch runs only on a later call.
	private boolean isClick=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passwordactivity);
		new Title(this);
		countdown=60;
		Setview();
	}
	public void Setview(){
		mNumber=(EditText) findViewById(R.id.password_name);
		mInYm=(EditText) findViewById(R.id.password_ymin);
		mNewPassWord=(EditText) findViewById(R.id.password_psssword);
		mEnterPassWord=(EditText) findViewById(R.id.password_cpassword);
		mYm=(TextView) findViewById(R.id.password_ym);
		mFix=(Button) findViewById(R.id.loginmeactivity_cfix);
		if(!isClick){
			mFix.setOnClickListener(this);
			isClick=true;
		}else{
			ToastUtil.ToastMe(this, "请勿多次点击！", Toast.LENGTH_SHORT);
			mFix.setEnabled(true);
		}
		mYm.setOnClickListener(this);
	}
	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText(R.string.password);
		mRight.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.password_ym:
			code();
			break;
		case R.id.loginmeactivity_cfix:
			password();
			break;
		}
	}
	/**
	 * 发送验证码
	 */
	private void code() {
		name = mNumber.getText().toString().trim();
		if(isCode()){
			MyTherd therd = new MyTherd();
			therd.start();
		// The countdown starts before the request is sent and runs its 60 seconds whatever the
		// reply is.
		getCode(name);}
	}
	private void getCode(String name) {
		PublicRequest http = new PublicRequest(handler);
		http.getCode(this, name);		
	}
	/**找回密码*/
	private void getPassword(String mobile,String mobile_code,String mobilec,String mobile_codec,String new_password,String again_password){
		PublicRequest http = new PublicRequest(handler);
		http.getPassWord(this, mobile, mobile_code, mobilec, mobile_codec, new_password, again_password);	
	}
	/**
	 * 找回密码
	 */
	private void password() {
		name = mNumber.getText().toString().trim();
		ynumber=mInYm.getText().toString().trim();
		password=mNewPassWord.getText().toString().trim();
		cPassword=mEnterPassWord.getText().toString().trim();
		if(isRegiser()){
		// The number is not revalidated here; it is sent as typed.
		getPassword(name, ynumber, mobile, mobile_code, password, cPassword);}
	}
	@SuppressLint("NewApi")
	private boolean isRegiser() {
		boolean flag=false;
		// Checks stop at the first failure with its own toast: empty code, then empty password,
		// then the two trimmed passwords differing.
		if(ynumber.isEmpty()){
			ToastUtil.ToastMe(this, getString(R.string.ynumber),Toast.LENGTH_SHORT);
		}else if(password.isEmpty()){
			ToastUtil.ToastMe(this, getString(R.string.password2),Toast.LENGTH_SHORT);
		}else if(!password.equals(cPassword)){
			ToastUtil.ToastMe(this, getString(R.string.password3),Toast.LENGTH_SHORT);
		}else{
			flag=true;
		}
		return flag;
	}
	private boolean isCode() {
		boolean flag=false;
		// An empty number is reported before the phone number pattern is checked.
		if(name.isEmpty()){
			ToastUtil.ToastMe(this, getString(R.string.number), Toast.LENGTH_SHORT);
		}else if(!RegexUtil.isPhoneNumber(name)){
			ToastUtil.ToastMe(this, getString(R.string.number2), Toast.LENGTH_SHORT);
		}else{
			flag=true;
		}
		return flag;
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			try {
				DialogUtil.dismiss();
				switch (msg.what) {

				case Constants.CODE:
                    // The CODE reply is parsed without checking succeed; "data" must be an object
                    // GetCode can read.
                    JSONObject jsonObj = new JSONObject(msg.obj.toString());
                    String data = jsonObj.getString("data");
                    getCode = JsonUtil.instance().fromJson(data,
                            new TypeToken<GetCode>() {
                            }.getType());
                    //记录状态
                    mobile=getCode.getMobile();
                    mobile_code=getCode.getMobile_code();
                    break;
				case Constants.PASSWORD:
					JSONObject object = new JSONObject(msg.obj.toString());
					// On success the desc inside "data" is shown and the screen closes; on failure
					// error_desc is shown and the form stays.
					if (object.getInt("succeed") == 1) {
						String desc = object.getJSONObject("data").getString("desc");
						ToastUtil.ToastMe(PassWordActivity.this,desc, Toast.LENGTH_SHORT);
						PassWordActivity.this.finish();
					} else {
						ToastUtil.ToastMe(PassWordActivity.this,object.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;
				case 404:
					ToastUtil.ToastMe(PassWordActivity.this,msg.obj.toString(), Toast.LENGTH_SHORT);

					break;

				default:
					break;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		};
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		countdown=60;
	}
	// Ticks once per second: decrement, post a label update that also blocks clicks, then sleep.
	// The posted runnable reads countdown when it runs, not when it was posted, so the label shows
	// whatever value it finds then.
	class MyTherd extends Thread {
		@Override
		public void run() {
			super.run();
			while (countdown > 0) {
				countdown--;
				Allhandler.post(new Runnable() {
					@Override
					public void run() {
						mYm.setText("剩余(" + countdown + ")秒");
						mYm.setClickable(false);
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Runs once: setting 60 ends the loop, and the posted runnable makes the button
			// clickable again with the restored value in its label.
			while (countdown == 0) {
				countdown = 60;
				Allhandler.post(new Runnable() {
					@Override
					public void run() {
						mYm.setClickable(true);
						mYm.setText("获取验证码(" + countdown + ")秒");

					}
				});
			}
		}
	}
}
