/*
 * Registration screen: the user enters a phone number, asks for a verification code, then fills in
 * the code, password twice and an invitation code. Asking for a code validates the number, starts
 * MyTherd counting the code button down from 60, and sends the request; the CODE reply stores the
 * mobile and code from the server. Registering validates the form, shows a loading dialog and
 * sends the typed and stored values with type "1". Any REGISTER reply finishes the screen with
 * RESULT_OK, carrying the number and password on success and empty strings on failure.
 */
package com.raldeno.Jactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	private EditText mName,mYnumber,mPassword,mPassword2,mYqNumber;
	private TextView mYnumber2;
	private Button mButton;
	/**
	 * name is set only in code(), so register sends the number captured at the last code request,
	 * not the field's current text.
	 */
	private String name,ynumber,password,yQnumber,mobile,mobile_code;
	private GetCode getCode;
	private int countdown;
	/**
	 * Built on the main thread with the activity; runnables posted to it run on the UI thread.
	 */
	private Handler Allhandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registeractivity);
		new Title(this);
		countdown=60;
		Setview();
	}
	public void Setview(){
		mName=(EditText) findViewById(R.id.regist_name);
		mYnumber=(EditText) findViewById(R.id.regist_yanzhengma);
		mYnumber2=(TextView) findViewById(R.id.regist_yanzhengma2);
		mPassword=(EditText) findViewById(R.id.regist_password);
		mPassword2=(EditText) findViewById(R.id.regist_password2);
		mYqNumber=(EditText) findViewById(R.id.regist_yaoqingma);
		mButton=(Button) findViewById(R.id.regist_bt);
		mButton.setOnClickListener(this);
		mYnumber2.setOnClickListener(this);
	}

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		// The left title icon closes the screen without setting a result.
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RegisterActivity.this.finish();
			}
		});
		mCenter.setText("注册");
		mRight.setVisibility(View.GONE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_yanzhengma2:
			code();
			break;
		case R.id.regist_bt:
			register();
			break;
		}
	}
	/**
	 * 注册
	 */
	private void register() {
		ynumber=mYnumber.getText().toString().trim();
		password=mPassword.getText().toString().trim();
		yQnumber=mYqNumber.getText().toString().trim();
		if(isRegiser()){
			String type="1";
		// Arguments map to getRegiser as: number from the code request, stored mobile, typed code,
		// stored code, password, invitation code, type "1".
		getRegiser(name,mobile,ynumber,mobile_code,password,yQnumber,type);}
	}
	private void getRegiser(String mobile, String mobilec, String mobile_code,
			String mobile_codec, String password, String code,String type) {
		// The loading dialog is closed by handler on the next message it receives.
		DialogUtil.createLoadingDialog(this,getString(R.string.dialog_register));
		PublicRequest http = new PublicRequest(handler);
		http.getRegister(this, mobile, mobilec, mobile_code, mobile_codec, password, code, type);
		
	}
	/**
	 * 发送验证码
	 */
	private void code() {
		name=mName.getText().toString().trim();
		// The number is checked first; only a valid one starts the countdown and sends the
		// request.
		if(isCode()){
			MyTherd therd = new MyTherd();
			therd.start();
		// The countdown starts before the reply and is not stopped if the request fails.
		getCode(name);}
	}
	private void getCode(String name) {
		PublicRequest http = new PublicRequest(handler);
		http.getCode(this, name);		
	}
	private boolean isCode() {
		boolean flag=false;
		if(name.isEmpty()){
			ToastUtil.ToastMe(this, getString(R.string.number), Toast.LENGTH_SHORT);
		}else if(!RegexUtil.isPhoneNumber(name)){
			ToastUtil.ToastMe(this, getString(R.string.number2), Toast.LENGTH_SHORT);
		}else{
			flag=true;
		}
		return flag;
	}
	private boolean isRegiser() {
		boolean flag=false;
		// Stops at the first failure: empty code, empty password, then the two password fields
		// differing after trimming. The invitation code may be empty.
		if(ynumber.isEmpty()){
			ToastUtil.ToastMe(this, getString(R.string.ynumber),Toast.LENGTH_SHORT);
		}else if(password.isEmpty()){
			ToastUtil.ToastMe(this, getString(R.string.password2),Toast.LENGTH_SHORT);
		}else if(!mPassword.getText().toString().trim().equals(mPassword2.getText().toString().trim())){
			ToastUtil.ToastMe(this, "两次密码输入不一致",Toast.LENGTH_SHORT);
		}else{
			flag=true;
		}
		return flag;
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {
			try {
				// Runs for every message, so a CODE reply also closes any loading dialog still
				// showing.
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
				//注册结果
				case Constants.REGISTER:
					JSONObject object = new JSONObject(msg.obj.toString());
					if (object.getInt("succeed") == 1) {
						String desc = object.getJSONObject("data").getString("desc");
						ToastUtil.ToastMe(RegisterActivity.this,desc, Toast.LENGTH_SHORT);
						Intent intent=new Intent();
						intent.putExtra("name", mName.getText().toString().trim());
						intent.putExtra("pass", mPassword.getText().toString().trim());
						// The caller gets the number and password to fill in its own fields.
						RegisterActivity.this.setResult(RESULT_OK,intent);
						RegisterActivity.this.finish();
					} else {
						ToastUtil.ToastMe(RegisterActivity.this,object.getString("error_desc"), Toast.LENGTH_SHORT);
						Intent intent=new Intent();
						intent.putExtra("name", "");
						intent.putExtra("pass", "");
						// Failure still returns RESULT_OK, so the caller has to tell the cases
						// apart by the empty extras.
						RegisterActivity.this.setResult(RESULT_OK,intent);
						RegisterActivity.this.finish();
					}
                    break;
				case 404:
					// The 404 text is shown, and the screen stays open.
					ToastUtil.ToastMe(RegisterActivity.this,msg.obj.toString(), Toast.LENGTH_SHORT);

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
	
	/**
	 * Counts down once per second, posting a label update that blocks clicks; each runnable reads
	 * countdown when it runs. At zero the second loop sets 60 and exits after one pass, posting a
	 * runnable that restores the plain label and makes it clickable again.
	 */
	class MyTherd extends Thread {
		@Override
		public void run() {
			super.run();
			while (countdown > 0) {
				countdown--;
				Allhandler.post(new Runnable() {
					@Override
					public void run() {
						mYnumber2.setText("剩余(" + countdown + ")秒");
						mYnumber2.setClickable(false);
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			while (countdown == 0) {
				countdown = 60;
				Allhandler.post(new Runnable() {
					@Override
					public void run() {
						mYnumber2.setClickable(true);
						mYnumber2.setText("获取验证码");

					}
				});
			}
		}
	}
}
