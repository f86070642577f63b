/*
 * Shows the user's balance and starts a top-up with one of two payment types. Each onResume asks
 * for the balance again, so it is current after returning from a payment screen. Tapping a type
 * row sets ZhiFuType to "0" or "1"; the confirm dialog then checks the amount and sends that
 * type's request. Replies come back on handler1, which shows the balance or starts the next screen
 * with the order data from the server.
 */
package com.raldeno.Jactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.otheractivity.YiWangTong;
import com.raldeno.otheractivity.ZhangHuGuanLi;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ToastUtil;
import com.weixin.paydemo.PayActivity;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class IncomeActivty extends Activity implements View.OnClickListener{
	private ImageView iv_left;
	private LinearLayout income_Hly1;
	private TextView  iv_right;
	private ImageView my_zhiFu1,my_zhiFu2;
	private EditText income_jin_e;
	private LinearLayout my_zhiFu11,my_zhiFu22;
	private Button income_bt;
	private TextView income_money;
	private  String amount;
	/**
	 * Empty until a type row is tapped; while it is empty, confirming the dialog only closes it
	 * and sends nothing.
	 */
	private String ZhiFuType="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incomeactivity);
		new Title(this);
		initview();
	}
	private void getData() {
		PublicRequest http = new PublicRequest(handler1);
		UserInfo info = mUserInfo.GetUserInfo(this);
		String user_id = info.getUser().getUser_id();
		// The reply arrives on handler1 as Constants.MYMOERY and fills income_money.
		http.getMyMoery(this,user_id);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	private void initview() {
		income_Hly1=(LinearLayout)findViewById(R.id.income_Hly1);
		LinearLayout.LayoutParams lParams_vp = (LinearLayout.LayoutParams) income_Hly1
				.getLayoutParams();
		lParams_vp.width=MainActivity.width;
		// The header spans MainActivity.width and takes three fifths of it as height: a width of
		// 1080 gives 1080 * 3 / 5 = 648.
		lParams_vp.height=MainActivity.width*3/5;
		iv_left=(ImageView)findViewById(R.id.iv_left1);
		iv_right=(TextView)findViewById(R.id.iv_right);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		income_money=(TextView)findViewById(R.id.income_money);
		income_jin_e=(EditText)findViewById(R.id.income_jin_e);
		my_zhiFu11=(LinearLayout)findViewById(R.id.my_zhiFu12y);
		my_zhiFu22=(LinearLayout)findViewById(R.id.my_zhiFu2y);
   		my_zhiFu1=(ImageView)findViewById(R.id.my_zhiFu12);
		my_zhiFu2=(ImageView)findViewById(R.id.my_zhiFu2);
		income_bt=(Button)findViewById(R.id.income_bt);
		income_bt.setOnClickListener(this);
		my_zhiFu11.setOnClickListener(this);
		my_zhiFu22.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_left1:
			finish();
			break;
		case R.id.iv_right:
			Intent intent = new Intent();
			intent.setClass(IncomeActivty.this, ZhangHuGuanLi.class);
			// The security question and answer are read from the stored user info and handed to
			// the account screen as extras.
			intent.putExtra("Question",mUserInfo.GetUserInfo(this).getUser().getQuestion());
			intent.putExtra("Answer",mUserInfo.GetUserInfo(this).getUser().getAnswer());
			startActivity(intent);
			break;
		case R.id.my_zhiFu12y:
			// The two rows act as a radio pair: each tap turns one image on and the other off, and
			// records the matching type.
			my_zhiFu1.setImageResource(R.drawable.btn_radio_on);
			my_zhiFu2.setImageResource(R.drawable.btn_radio_off);
			ZhiFuType="0";
			break;
		case R.id.my_zhiFu2y:
			my_zhiFu2.setImageResource(R.drawable.btn_radio_on);
			my_zhiFu1.setImageResource(R.drawable.btn_radio_off);
			ZhiFuType="1";
			break;
		case R.id.income_bt:
			getDigle();
		break;
		default:
			break;
		}
	}
	/**
	 * Kept in a field so the SENDQUEST reply, which arrives later on handler1, can pass the same
	 * amount to PayActivity. out_trade_no likewise keeps the server's order number.
	 */
	private String jine;
	String out_trade_no;
	private void getDigle() {

		AlertDialog.Builder builder = new AlertDialog.Builder(IncomeActivty.this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_jianlou_t, null);
		builder.setView(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		Button commit = (Button) view.findViewById(R.id.resend_btns);
		Button cancle = (Button) view.findViewById(R.id.resend_btc);
		title.setText("是否确认充值");
		final Dialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.resend_btc:
					dialog.dismiss();
					break;
				case R.id.resend_btns:
					dialog.dismiss();
					// The amount is trimmed before the empty check, so input of only spaces counts
					// as empty.
					jine = income_jin_e.getText().toString().trim();
					if(ZhiFuType.equals("0")) {
						
						if (jine == null || jine.equals("")) {
							Toast.makeText(IncomeActivty.this, "请输入充值金额!", 200).show();
							return;
						}
						// Only amounts above zero go on; "0" or "-5" show the must-be-greater
						// toast.
						if (Float.parseFloat(jine) > 0) {
								
								String uid = mUserInfo.GetUserInfo(IncomeActivty.this).getUser()
										.getUser_id();
								String mobile=mUserInfo.GetUserInfo(IncomeActivty.this).getUser().getUser_name();
								PublicRequest http = new PublicRequest(handler1);
								// Type "0" sends the user id, the stored user name, the amount and
								// fixed values; its reply comes back as Constants.YI1.
								http.YI1(IncomeActivty.this,uid,mobile,"0020160517",jine,"http://pay.example/ecmobile/controller/yktNotif.php","abc");
							
							} else {
								Toast.makeText(IncomeActivty.this, "充值金额必须大于0!", 200).show();
							}
						} else if (ZhiFuType.equals("1")) {
							
							if (jine == null || jine.equals("")) {
								Toast.makeText(IncomeActivty.this, "请输入充值金额!", 200).show();
								return;
							}
							if (Float.parseFloat(jine) > 0) {
									PublicRequest http = new PublicRequest(handler1);
									UserInfo info = mUserInfo.GetUserInfo(IncomeActivty.this);
									String uid = info.getUser().getUser_id();
									// Type "1" sends only the user id and the amount; its reply
									// comes back as Constants.SENDQUEST.
									http.sengQuest(IncomeActivty.this,uid,jine);
								
								} else {
									Toast.makeText(IncomeActivty.this, "充值金额必须大于0!", 200).show();
								}
							} 
						break;
					default:
						break;
					}}};
					commit.setOnClickListener(listener);
					cancle.setOnClickListener(listener);
	}


	

	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {

				case 404:
					DialogUtil.dismiss();
					ToastUtil.ToastMe(IncomeActivty.this, msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				 // The "code" value inside the reply's data object is passed on to YiWangTong. A
				 // reply without it throws and ends in the catch below.
				 case Constants.YI1: {
					 JSONObject json=new JSONObject(msg.obj.toString());
					 	Log.i("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq", json.toString());
					 String code=json.getJSONObject("data").getString("code");
					 Intent intent=new Intent();
					 intent.setClass(IncomeActivty.this, YiWangTong.class);
					 intent.putExtra("code", code);
					 startActivity(intent);
					 break;
				 }
				case Constants.MYMOERY:
					JSONObject jsonObj1 = new JSONObject(msg.obj.toString());
					if (jsonObj1.getInt("succeed") == 1) {
						amount = jsonObj1.getString("amount");
						// A successful reply with an empty amount shows the placeholder text. A
						// reply whose succeed is not 1 leaves the view unchanged.
						if (amount != null && !amount.equals("")) {
							
							income_money.setText(amount);
						}else{
							income_money.setText("暂无金额");
						}
					}
					break;
				case Constants.SENDQUEST:
					JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
					if (jsonObj2.getInt("succeed") == 1) {
						 JSONObject obj=jsonObj2.getJSONObject("data");
						 out_trade_no=obj.getString("out_trade_no");
						 Intent intent=new Intent();
						 // The order number and type are stored in static fields on AppTools, as
						 // well as passed as extras, before PayActivity starts.
						 AppTools.WXcode = 1;
						 AppTools.WXorderId = out_trade_no;
						 intent.putExtra("type",1);
						 intent.putExtra("amount", jine);
						 intent.putExtra("out_trade_no", out_trade_no);
						 intent.setClass(IncomeActivty.this,PayActivity.class);
						 startActivity(intent);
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
