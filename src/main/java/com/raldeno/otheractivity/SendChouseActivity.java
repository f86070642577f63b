/*
 * Shows a booking order for a KeMuErList item and lets the user pay for it or, when
 * HomeOnClickActivity.vip is 1, confirm it without paying. onCreate reads the item, price, chosen
 * list and order id from the launching Intent, then initViews fills the header and wires the
 * points field, the three pay-option rows and the confirm button. Tapping an option sets payType.
 * The confirm button either sends the VIP request at once or opens a confirm dialog. That dialog's
 * accept button subtracts the points from the price and dispatches by payType. Replies from
 * PublicRequest arrive in handler1, which shows the success dialog or a toast, or starts
 * YiWangTong.
 */
package com.raldeno.otheractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.ChouseTimeAdapter;
import com.raldeno.data.KeMuErList;
import com.raldeno.data.SendChouse;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.ToastUtil;
import com.raldeno.view.MyGridView;
import com.raldeno.view.RoundCornerImageView;
import com.weixin.paydemo.PayActivity;

import java.util.ArrayList;

import org.json.JSONObject;

public class SendChouseActivity extends BaseActivity {

	/**
	 * Stays empty until a pay row is tapped, and confirm refuses with a toast while it is empty;
	 * "0", "1" and "2" select the three payment branches in getyueDiagle.
	 */
	private String payType = "";
	private RoundCornerImageView send_chouseHead;
	private RatingBar send_chouseBar;
	private TextView send_chouseName, send_chouseShopName,
			send_chouseShopAddress;
	private MyGridView chouse_gridview;
	private ImageLoader mImageLoader1;
	private String[] ayyNumber;
	/**
	 * One listener instance serves the three option rows and the confirm button. It is built in a
	 * field initializer, so its handler1 is also created while the activity is constructed, on the
	 * main thread, and binds to that thread's looper.
	 */
	MyOnclick myClick = new MyOnclick();
	private Button sendchouse_bt;
	SendChouse sengChouse;
	LinearLayout vip_gonely;
	private TextView Allkecheng_price,vip_Allkecheng_price;
	private String Allgoods_id;
	private String AllChouseNumber;
	private ChouseTimeAdapter adapter;
	private KeMuErList kemuerBeanItem;
	/**
	 * Price as a string from the Intent, parsed to a double by the points watcher and at confirm
	 * time; a null or empty price makes the accept button send nothing.
	 */
	private String price;
	ArrayList<String> ChouseWhartList;
	ImageView income_yiWangTong, income_yuE, income_weiXin;
	LinearLayout income_yiWangTongly, income_yuEly, income_weiXinly;
	/**
	 * Passed with every payment request and used as the out_trade_no extra.
	 */
	private String order_id;
	
	
	private EditText jifendixian_jin_e;//积分抵现输入
	

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("预约订单");
		mRight.setVisibility(View.GONE);
	}

	private ArrayList<String> time_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode keeps the focused points field visible by shifting the window when the keyboard
		// opens, instead of resizing the layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_send_chouse);
		kemuerBeanItem = (KeMuErList) getIntent().getSerializableExtra(
				"kemuerBeanItem");
		price = getIntent().getStringExtra("price");
		ChouseWhartList = (ArrayList<String>) getIntent()
				.getSerializableExtra("chouse");
		order_id = getIntent().getStringExtra("order_id");
		// Must run after the extras are read, because initViews uses price and kemuerBeanItem.
		initViews();
	}

	private void initViews() {
		sendchouse_bt = (Button) findViewById(R.id.sendchouse_bt);
		vip_Allkecheng_price = (TextView) findViewById(R.id.vip_Allkecheng_price);
		vip_gonely = (LinearLayout) findViewById(R.id.vip_gonely);
		// When vip is 1, the points area is hidden and only a plain price line is shown; otherwise
		// the points area and the pay label are used.
		if (HomeOnClickActivity.vip == 1) {
			vip_gonely.setVisibility(View.GONE);
			vip_Allkecheng_price.setVisibility(View.VISIBLE);
			vip_Allkecheng_price.setText("价钱  "+price+"元");
			sendchouse_bt.setVisibility(View.VISIBLE);
			sendchouse_bt.setText("确认选择");
		} else {
			vip_gonely.setVisibility(View.VISIBLE);
			vip_Allkecheng_price.setVisibility(View.GONE);
			sendchouse_bt.setVisibility(View.VISIBLE);
			sendchouse_bt.setText("确认付款");
		}
		
		jifendixian_jin_e = (EditText) findViewById(R.id.jifendixian_jin_e);
		// Keeps the price label in step with the points typed, so the user sees the remaining
		// amount before confirming.
		jifendixian_jin_e.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// a lone point is no number: the field is emptied
				if (s.toString().equals(".")) {
					// Clearing the text fires afterTextChanged again with an empty string, which
					// the next check skips, so this does not loop.
					jifendixian_jin_e.setText("");
				} else if (!s.toString().equals("") && price != null) {
				// Both values are kept in the shared fields. For example, price "100" and input
				// "30" give a label of 100.0 - 30.0 = 70.0.
				jiaqian = Double.parseDouble(price.toString());
				jifen = Double.parseDouble(s.toString());
					// Points above the price are rejected: the field is cleared and the label goes
					// back to the full price.
					if (Double.parseDouble(s.toString()) > jiaqian) {
						ToastUtil.ToastMe(SendChouseActivity.this, "积分不能大于金额", Toast.LENGTH_SHORT);
						jifendixian_jin_e.setText("");
						Allkecheng_price.setText("价格："+jiaqian+"元");
					}
					else {
						Allkecheng_price.setText("价格："+(jiaqian-jifen)+"元");
					}
				}

			}
		});

		income_yiWangTongly = (LinearLayout) findViewById(R.id.income_yiWangTongly);
		income_yuEly = (LinearLayout) findViewById(R.id.income_yuEly);
		income_weiXinly = (LinearLayout) findViewById(R.id.income_weiXinly);
		income_yiWangTong = (ImageView) findViewById(R.id.income_yiWangTong);
		income_yuE = (ImageView) findViewById(R.id.income_yuE);
		income_weiXin = (ImageView) findViewById(R.id.income_weiXin);
		
		// Assigned after the watcher is registered, which works because the watcher fires only on
		// later user edits.
		Allkecheng_price = (TextView) findViewById(R.id.Allkecheng_price);

		if (price != null && !price.equals("")) {
			Allkecheng_price.setText("价格："+price+"元");
		}
		send_chouseHead = (RoundCornerImageView) findViewById(R.id.send_chouseHead);
		send_chouseBar = (RatingBar) findViewById(R.id.send_chouseBar);
		send_chouseName = (TextView) findViewById(R.id.send_chouseName);
		send_chouseShopName = (TextView) findViewById(R.id.send_chouseShopName);
		send_chouseShopAddress = (TextView) findViewById(R.id.send_chouseShopAddress);
		chouse_gridview = (MyGridView) findViewById(R.id.chouse_gridview);
		income_yiWangTongly.setOnClickListener(myClick);
		income_yuEly.setOnClickListener(myClick);
		income_weiXinly.setOnClickListener(myClick);
		sendchouse_bt.setOnClickListener(myClick);
		// The header is filled only when an item was passed; the star rate string is parsed as a
		// float for the RatingBar.
		if (kemuerBeanItem != null) {
			mImageLoader1 = new ImageLoader(this);
			mImageLoader1.DisplayImage(kemuerBeanItem.getFace_img(),
					send_chouseHead);
			send_chouseBar.setRating(Float.parseFloat(kemuerBeanItem
					.getStar_rate()));
			send_chouseName.setText(kemuerBeanItem.getReal_name());
			send_chouseShopName.setText(kemuerBeanItem.getShop_name());
			send_chouseShopAddress.setText(kemuerBeanItem.getLianche_address());
		}
		adapter = new ChouseTimeAdapter(this, ChouseWhartList);
		chouse_gridview.setAdapter(adapter);

	}

	/**
	 * Shared between the text watcher, payment branch "0" and the request calls; point and pay_fee
	 * hold the last computed split of the price.
	 */
	double jiaqian = 0;
	double jifen = 0;
	String point = "";
	String pay_fee= "";
	String inputJiFen= "";

	/**
	 * Routes the option rows and the confirm button by view id. It also owns the reply handler and
	 * both dialogs, so all payment flow lives in this inner class.
	 */
	public class MyOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.income_yiWangTongly:// 易网通
				income_yiWangTong.setImageResource(R.drawable.btn_radio_on);
				income_weiXin.setImageResource(R.drawable.btn_radio_off);
				income_yuE.setImageResource(R.drawable.btn_radio_off);
				payType = "2";
				break;
			case R.id.income_weiXinly:// 微信
				income_weiXin.setImageResource(R.drawable.btn_radio_on);
				income_yiWangTong.setImageResource(R.drawable.btn_radio_off);
				income_yuE.setImageResource(R.drawable.btn_radio_off);
				payType = "1";
				break;
			case R.id.income_yuEly:// 余额
				income_yuE.setImageResource(R.drawable.btn_radio_on);
				income_yiWangTong.setImageResource(R.drawable.btn_radio_off);
				income_weiXin.setImageResource(R.drawable.btn_radio_off);
				payType = "0";
				break;
			case R.id.sendchouse_bt://确认
				// The VIP path skips the confirm dialog and sends the order straight away with the
				// fixed flag "1"; the reply is handled under VIPSENGCHOUSE.
				if (HomeOnClickActivity.vip == 1) {
					PublicRequest http = new PublicRequest(handler1);
					http.sendVIPChouse(SendChouseActivity.this, mUserInfo.GetUserInfo(SendChouseActivity.this).getUser().getUser_id(), order_id,"1");
					}else {
						// All three codes open the same confirm dialog; the per-type work happens
						// in its accept button.
						if (payType.equals("0")) {
							getyueDiagle();
						} else if (payType.equals("1")) {
							getyueDiagle();
						} else if (payType.equals("2")) {
							getyueDiagle();
						} else {
							ToastUtil.ToastMe(SendChouseActivity.this, "请选择支付方式！", Toast.LENGTH_SHORT);
						}
					}

				break;
			default:
				break;
			}
		}

		/**
		 * Receives the replies of the PublicRequest calls made with it. The case is picked by
		 * msg.what, and msg.obj holds the JSON text or, for 404, a message to show.
		 */
		private Handler handler1 = new Handler() {

			public void handleMessage(Message msg) {
				try {
					switch (msg.what) {
					case Constants.SENDPAYORDER:

						// A succeed of 1 shows the success dialog and then finishes the activity;
						// any other value shows a payment-failed toast.
						int succeed = new JSONObject(msg.obj.toString())
								.getInt("succeed");
						if (succeed == 1) {
							JSONObject jsonObj = new JSONObject(msg.obj.toString());
							if (jsonObj.getInt("succeed")==1) {
								String data = jsonObj.getString("data");
								getDiaLog();
								SendChouseActivity.this.finish();
							}
						} else {
							Toast.makeText(SendChouseActivity.this, "支付失败！", Toast.LENGTH_SHORT).show();
						}

						break;
					case 404:
						ToastUtil.ToastMe(SendChouseActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
						break;
					// Reply to the VIP request; success shows the success dialog, and failure
					// shows the server's error_desc.
					case Constants.VIPSENGCHOUSE:
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.getInt("succeed") == 1) {
							JSONObject json = jsonObj.getJSONObject("data");
							String out_trade_no = json.getString("order_id");
							getDiaLog();
							
						
						} else {
							ToastUtil.ToastMe(SendChouseActivity.this, jsonObj.getString("error_desc"), Toast.LENGTH_SHORT);
						}
						break;

					// Reply to the YI1 request: the code inside data is forwarded to YiWangTong as
					// the "code" extra.
					case Constants.YI1://易网通
						JSONObject json = new JSONObject(msg.obj.toString());
						Log.i("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq", json.toString());
						String code = json.getJSONObject("data").getString("code");
						Intent intent = new Intent();
						intent.setClass(SendChouseActivity.this, YiWangTong.class);
						intent.putExtra("code", code);
						startActivity(intent);
					break;
					default:
						break;
					}
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
		};

		/**
		 * Builds the confirm dialog. Its accept button works out point and pay_fee from the price
		 * and the points field, then starts the payment that matches payType; cancel only
		 * dismisses.
		 */
		private void getyueDiagle() {
			AlertDialog.Builder builder = new AlertDialog.Builder(SendChouseActivity.this);
			View view = LayoutInflater.from(SendChouseActivity.this).inflate(
					R.layout.dialog_jianlou_t, null);
			builder.setView(view);
			final TextView title = (TextView) view.findViewById(R.id.title);
			final Button commit = (Button) view.findViewById(R.id.resend_btns);
			final Button cancle = (Button) view.findViewById(R.id.resend_btc);
			
			if (HomeOnClickActivity.vip == 1) {
				title.setText("确定预约该课时吗？");
			}else {
				title.setText("确定支付吗？");
			}

			final Dialog dialog = builder.create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					switch (view.getId()) {
					case R.id.resend_btns:
						dialog.dismiss();
						// Balance payment: points covering the whole price send a fee of "0",
						// otherwise the rest is charged through sendPayOrder.
						if (payType.equals("0")) {
							if (price == null || price.equals("")) {
								break;
							}
							UserInfo userInfo = mUserInfo.GetUserInfo(SendChouseActivity.this);
							String user_id = userInfo.getUser().getUser_id();
							String pay_id = "0";
							jiaqian = Double.parseDouble(price.toString());
							inputJiFen = jifendixian_jin_e.getText().toString();
							// With no points entered, point is "0" and the full price string is
							// sent as the fee.
							if (!inputJiFen.equals("") && inputJiFen != null) {
								jifen = Double.parseDouble(inputJiFen);
								String mypoint = mUserInfo.GetUserInfo(SendChouseActivity.this).getUser().getPoint();
								
								double myjifen = Double.parseDouble(mypoint);
								// Points above the user's stored point balance stop the payment
								// with a toast; nothing is sent.
								if (jifen>myjifen) {
									ToastUtil.ToastMe(SendChouseActivity.this, "积分不足", Toast.LENGTH_SHORT);
									break;
								}
								// Example: price 100 and points 100 give point "100.0" and fee
								// "0". Points 30 give point "30.0" and fee "70.0", since
								// String.valueOf on a double always has a decimal part.
								if (jifen >= jiaqian) {
									point = String.valueOf(jifen);
									pay_fee = "0";
								} else {
									point = String.valueOf(jifen);
									pay_fee = String.valueOf(jiaqian - jifen);
								}
							} else {
								point = "0";
								pay_fee = price;
							}
							dialog.dismiss();
							PublicRequest http = new PublicRequest(handler1);
							http.sendPayOrder(SendChouseActivity.this, user_id, order_id, pay_id, pay_fee,point);
						} else if (payType.equals("1")) {
							if (price == null || price.equals("")) {
								break;
							}
							UserInfo userInfo = mUserInfo.GetUserInfo(SendChouseActivity.this);
							String user_id = userInfo.getUser().getUser_id();
							// These are local variables that shadow the fields, so this branch
							// leaves the watcher's jiaqian and jifen unchanged.
							double jiaqian = Double.parseDouble(price.toString());
							inputJiFen = jifendixian_jin_e.getText().toString();
							if (!inputJiFen.equals("") && inputJiFen != null) {
								double jifen = Double.parseDouble(inputJiFen);
								String mypoint = mUserInfo.GetUserInfo(SendChouseActivity.this).getUser().getPoint();
								
								double myjifen = Double.parseDouble(mypoint);
								if (jifen>myjifen) {
									ToastUtil.ToastMe(SendChouseActivity.this, "积分不足", Toast.LENGTH_SHORT);
									break;
								}
								
								// Here points that cover the full price do not go through; the
								// user is told to pick balance payment instead.
								if (jifen >= jiaqian) {
									point = String.valueOf(jifen);
									pay_fee = "0";
									ToastUtil.ToastMe(SendChouseActivity.this, "积分已全部抵现请选择余额支付！", Toast.LENGTH_SHORT);
									break;
								} else {
									point = String.valueOf(jifen);
									pay_fee = String.valueOf(jiaqian - jifen);
								}
							} else {
								point = "0";
								pay_fee = price;
							}
							// The order id and the type code 3 are stored in AppTools statics as
							// well as in the extras before PayActivity starts.
							AppTools.WXorderId = order_id;
							Intent intent = new Intent();
							AppTools.WXcode = 3;
							intent.putExtra("type", 3);
							intent.putExtra("amount", pay_fee);
							intent.putExtra("out_trade_no", order_id);
							intent.putExtra("point", point);
							intent.setClass(SendChouseActivity.this,
									PayActivity.class);
							startActivity(intent);
							// This screen closes as soon as PayActivity is launched, so the result
							// of that payment is not handled here.
							SendChouseActivity.this.finish();
						} else if (payType.equals("2")) {
							if (price == null || price.equals("")) {
								break;
							}
							UserInfo userInfo = mUserInfo.GetUserInfo(SendChouseActivity.this);
							String user_id = userInfo.getUser().getUser_id();
							double jiaqian = Double.parseDouble(price.toString());
							inputJiFen = jifendixian_jin_e.getText().toString();
							if (!inputJiFen.equals("") && inputJiFen != null) {
								double jifen = Double.parseDouble(inputJiFen);
								String mypoint = mUserInfo.GetUserInfo(SendChouseActivity.this).getUser().getPoint();
								
								double myjifen = Double.parseDouble(mypoint);
								if (jifen>myjifen) {
									ToastUtil.ToastMe(SendChouseActivity.this, "积分不足", Toast.LENGTH_SHORT);
									break;
								}
								
								if (jifen >= jiaqian) {
									point = String.valueOf(jifen);
									pay_fee = "0";
									ToastUtil.ToastMe(SendChouseActivity.this, "积分已全部抵现请选择余额支付！", Toast.LENGTH_SHORT);
									break;
								} else {
									point = String.valueOf(jifen);
									pay_fee = String.valueOf(jiaqian - jifen);
								}
							} else {
								point = "0";
								pay_fee = price;
							}
							// The user id and name are read again from the saved user info for the
							// YI1 call.
							String userId = mUserInfo.GetUserInfo(SendChouseActivity.this).getUser().getUser_id();
							String userName = mUserInfo.GetUserInfo(SendChouseActivity.this).getUser().getUser_name();
							String notifyurl = "http://notify.example/ecmobile/controller/yktNotif.php";
							PublicRequest http = new PublicRequest(handler1);
							// Sends the fee, the order id and a notify address; the reply arrives
							// in handler1 under Constants.YI1.
							http.YI1(SendChouseActivity.this, userId, userName, order_id, pay_fee, notifyurl, "abc");
						}
						break;
					case R.id.resend_btc:
						dialog.dismiss();
						break;
					}
				}
			};
			commit.setOnClickListener(listener);
			cancle.setOnClickListener(listener);
		}

		/**
		 * Shows the result dialog, worded for a booking when vip is 1 and for a payment otherwise,
		 * with one button.
		 */
		private void getDiaLog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(SendChouseActivity.this);
			View view = LayoutInflater.from(SendChouseActivity.this).inflate(
					R.layout.dialog_jianlou, null);
			builder.setView(view);
			final TextView title = (TextView) view.findViewById(R.id.title);
			final Button commit = (Button) view.findViewById(R.id.resend_btn);
			if (HomeOnClickActivity.vip == 1) {
				title.setText("预约成功！");
			}else {
				title.setText("支付成功！");
			}
			final Dialog dialog = builder.create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The button closes the whole activity, not just the dialog.
					SendChouseActivity.this.finish();
					dialog.dismiss();
				}
			};
			commit.setOnClickListener(listener);
		}
	}

}
