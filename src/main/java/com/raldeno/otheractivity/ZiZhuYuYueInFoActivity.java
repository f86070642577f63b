/*
 * Shows the logged-in user's self-service enrollment record, fetched from the server each time the
 * screen resumes. getData sends the user id through a request bound to handler1. A successful
 * reply is parsed into yuyueInfo, and setdata copies it into the text views. A failed reply shows
 * the server's error_desc, and a 404 status shows the message text.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.YuYueInfo;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

public class ZiZhuYuYueInFoActivity extends BaseActivity{

private TextView info_name,info_sex,info_idcard,info_xuetype,info_hutype,info_juzhudi,info_address;
	
	private LinearLayout info;
	
	/**
	 * Starts as an empty object and is replaced by each successful reply.
	 */
	YuYueInfo yuyueInfo = new YuYueInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhu_yuyue_info);
		initView();
	}

	private void initView() {
		
		info = (LinearLayout) findViewById(R.id.linearLayout111);
		// The container starts hidden; the text views inside it are still filled by setdata.
		info.setVisibility(View.GONE);
		info_name = (TextView) findViewById(R.id.info_name);
		info_sex = (TextView) findViewById(R.id.info_sex);
		info_idcard = (TextView) findViewById(R.id.info_idcard);
		info_xuetype = (TextView) findViewById(R.id.info_xuetype);
		info_hutype = (TextView) findViewById(R.id.info_hutype);
		info_juzhudi = (TextView) findViewById(R.id.info_juzhudi);
		info_address = (TextView) findViewById(R.id.info_address);
	
	}
	
	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCenter.setText("自主报名信息");
		mRight.setVisibility(View.GONE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate reloads the record every time the user returns to
		// this screen.
		getData();
	}


	private void getData() {
		String user_id = mUserInfo.GetUserInfo(this).getUser().getUser_id();
		PublicRequest http = new PublicRequest(handler1);
		http.getYuYueInfo(ZiZhuYuYueInFoActivity.this, user_id);
	}
	
	
	/**
	 * Replies arrive with what set to Constants.YUYUEINFO or 404. Any exception, including one
	 * thrown inside setdata, is caught and printed, so the views may be left partly filled.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case Constants.YUYUEINFO:
					JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
					if (jsonObj2.getInt("succeed") == 1) {
						String jsondata = jsonObj2.getString("data");
						yuyueInfo = JsonUtil.instance().fromJson(jsondata,new TypeToken<YuYueInfo>() {}.getType());
						if (yuyueInfo!=null && !yuyueInfo.equals("")) {
							setdata();
						}
					}else
					{
						ToastUtil.ToastMe(ZiZhuYuYueInFoActivity.this, jsonObj2.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;
				
				case 404:
					DialogUtil.dismiss();
					ToastUtil.ToastMe(ZiZhuYuYueInFoActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
					break;

					
				}
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		};
	};

	/**
	 * Assumes type and houku are non-null; a null throws after name, sex and ID card are already
	 * shown.
	 */
	private void setdata() {
		
		info_name.setText(yuyueInfo.getName());
		info_sex.setText(yuyueInfo.getSex());
		info_idcard.setText(yuyueInfo.getIdentityCard());
		
		// Code "1" shows as C1 manual and "2" as C2 automatic; any other value leaves the text
		// unchanged.
		if (yuyueInfo.getType().equals("1")) {
			info_xuetype.setText("C1手动挡");
		}else if (yuyueInfo.getType().equals("2")) {
			info_xuetype.setText("C2自动挡");
		}
		
		// Code "1" shows as a local household registration and "2" as non-local; other values
		// leave the field unchanged.
		if (yuyueInfo.getHouku().equals("1")) {
			info_hutype.setText("本地户口");
		}else if (yuyueInfo.getHouku().equals("2")) {
			info_hutype.setText("外地户口");
		}
		
		// Joins province, city and district with two spaces between each, so values A, B and C
		// show as "A  B  C".
		info_juzhudi.setText(yuyueInfo.getProvince()+"  "+yuyueInfo.getCity()+"  "+yuyueInfo.getQu());
		info_address.setText(yuyueInfo.getAddress());
	
	}
	
	
}
