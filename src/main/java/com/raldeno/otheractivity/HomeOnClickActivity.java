/*
 * Shows a two-button chooser whose icon, labels and targets depend on the homePage extra, and
 * sends each tap to another screen before finishing itself. In every mode except "zaixiandati",
 * onResume asks the server through PublicRequest for the user's status. handler1 stores the reply
 * in the static vip and own fields and in seller_id. The listeners read those fields only when
 * tapped, so a tap before any reply sees the stored value, which is 3 on a first launch.
 */
package com.raldeno.otheractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.raldeno.Jactivity.R;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.title.DeleteTitle;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ToActivityUtil;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

public class HomeOnClickActivity extends Activity {
	private Button bt1, bt2; 
	private String homePage;
	private ImageView tubiao;
	/**
	 * Static, so the value outlives this activity instance and stays 3 until the first successful
	 * reply; the listeners treat 3 as not yet loaded.
	 */
	public static int vip=3;
	/**
	 * Also static; only the second button in the zaixianbaoming mode reads it, where 0, 1 and 3
	 * choose what happens.
	 */
	public static int own=3;
	/**
	 * Filled from the reply and passed on to the VIP course screens; it stays empty if the request
	 * fails.
	 */
	String seller_id="";
	  @Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_onclick);
		// initViews compares this value with fixed strings, so it must be read first; a value
		// matching none of the three leaves both buttons without listeners.
		homePage = getIntent().getStringExtra("homePage");
		initViews();

	}
	  
	  @Override
	protected void onResume() {
		super.onResume();
		// The zaixiandati buttons never read vip or own, so that mode sends no status request; the
		// other modes refetch on every resume.
		if (!homePage.equals("zaixiandati")) {
			getData();
		}
	}

	private void getData() {
		PublicRequest http = new PublicRequest(handler1);
		 String user_id = mUserInfo.GetUserInfo(this).getUser().getUser_id();
		http.getIsBaoMing(this, user_id);
	}
	private Handler handler1 = new Handler(){
		@Override
		public void handleMessage(Message msg){
			try {
				switch(msg.what){
				// Failure path: the error text carried in msg.obj is shown and any loading dialog
				// is closed.
				case 404:		
					DialogUtil.dismiss();
					ToastUtil.ToastMe(HomeOnClickActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				case Constants.ISBAOMINGORYUYUE:				
					// A parsing error here jumps to the catch below and leaves vip, own and
					// seller_id at their old values.
					JSONObject jsonObj1 = new JSONObject(msg.obj.toString());
					if (jsonObj1.getInt("succeed") == 1) {
						JSONObject jsonOb=jsonObj1.getJSONObject("data");
						vip=jsonOb.getInt("vip");
						own=jsonOb.getInt("own");
						// Mirrors vip as text in a shared field, e.g. vip 1 becomes "1".
						AppTools.isVIP=String.valueOf(vip);
						seller_id=jsonOb.getString("seller_id");
					}else{
						ToastUtil.ToastMe(HomeOnClickActivity.this, jsonObj1.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;

				}

			} catch (Exception e) {
				System.out.println(e.toString());
			}
				
		}
	};
		private void initViews() {
			tubiao = (ImageView) findViewById(R.id.iv_tubiao);
			bt1 = (Button) findViewById(R.id.Button_1);
			bt2 = (Button) findViewById(R.id.Button_2);
		

			if (homePage.equals("zaixianyueche")) {
				bt1.setText("科目二");
				bt2.setText("科目三");

				bt1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Example: vip 1 opens the VIP screen with seller_id; 0 or any other value
						// besides 3 opens the ordinary course screen.
						if (vip==3) {
							
							ToastUtil.ToastMe(HomeOnClickActivity .this,
									"正在加载，请稍后再试", Toast.LENGTH_SHORT);
						}else if (vip==1) {
							Intent intent=new Intent();
							intent.putExtra("seller_id", seller_id);
							intent.setClass(HomeOnClickActivity.this, KeMuErVipActivity.class);
							startActivity(intent);
							// finish removes the chooser, so Back from the target screen does not
							// return here.
							finish();
						}else {
							ToActivityUtil.toProductActivity(
									HomeOnClickActivity.this, KeMuErActivity.class);
							finish();
						}
						
						
					}
				});

				bt2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (vip==3) {
							
							ToastUtil.ToastMe(HomeOnClickActivity .this,
									"正在加载，请稍后再试", Toast.LENGTH_SHORT);
						}else if (vip==1) {
							Intent intent=new Intent();
							intent.putExtra("seller_id", seller_id);
							intent.setClass(HomeOnClickActivity.this, KeMuSanVipActivity.class);
							startActivity(intent);
							finish();
						}else {
							ToActivityUtil.toProductActivity(
									HomeOnClickActivity.this, KeMuSanActivity.class);
							finish();
						}
					}
				});
			} else if (homePage.equals("zaixianbaoming")) {
				tubiao.setImageResource(R.drawable.icon_yuyue2);
				bt1.setText("VIP无忧消费");
				bt2.setText("自学直考");
				
				
				bt1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only 0, 1 and 3 are handled; any other vip value makes this tap do
						// nothing.
						if (vip==0) {
							Intent intent=new Intent();
							intent.setClass(HomeOnClickActivity.this, JiaXiaoBaoMingActivity.class);
							intent.putExtra("vip", String.valueOf(vip));
							startActivity(intent);
							finish();
						}else if (vip==1) {
							
							ToActivityUtil.toProductActivity(HomeOnClickActivity.this, VIPInFoActivity.class);
							finish();
						}else if (vip==3) {
							ToastUtil.ToastMe(HomeOnClickActivity.this, "暂无数据", Toast.LENGTH_SHORT);
						}
								
					}
				});

				bt2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Not an else: vip 1 only shows a toast, and the own check below runs only
						// when vip is 0.
						if (vip==1) {
							ToastUtil.ToastMe(HomeOnClickActivity.this, "您已经是VIP，无需自主预约！", Toast.LENGTH_SHORT);
							
						}
						if (vip==0) {
							// Example: vip 0 with own 1 opens the info screen, own 0 opens the
							// booking screen, and own 3, the starting value, shows a toast.
							if (own==0) {
								ToActivityUtil.toProductActivity(
										HomeOnClickActivity.this, ZiZhuYuYueActivity.class);
								finish();
							} else if (own==1){
								ToActivityUtil.toProductActivity(
										HomeOnClickActivity.this, ZiZhuYuYueInFoActivity.class);
								finish();

							}else if (own==3) {
								ToastUtil.ToastMe(HomeOnClickActivity.this, "暂无数据", Toast.LENGTH_SHORT);
							}
						}
					}
				});
			} else if (homePage.equals("zaixiandati")) {
				tubiao.setImageResource(R.drawable.icon_kemuyi);
				bt1.setText("科目一");
				bt2.setText("科目四");

				bt1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ToActivityUtil.toProductActivity(HomeOnClickActivity.this, KeMuYiActivity.class);
						finish();
					}
				});
				bt2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ToActivityUtil.toProductActivity(HomeOnClickActivity.this, KeMuSiActivity.class);
						finish();
					}
				});

			}
		}

	}
