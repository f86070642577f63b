/*
 * Runs package sign-up on ZiZhuYuYueActivity's form: forPackage packs a Kecheng into extras, and
 * onCreate reads them back and reshapes the shared layout. The submit override receives the filled
 * MyBoMingChouse, sends the VIP details and shows a loading dialog. handler closes it and, on
 * success, opens Kechengqueren1Activity with the new order id under request code 1.
 */
package com.raldeno.otheractivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.R;
import com.raldeno.data.Kecheng;
import com.raldeno.data.MyBoMingChouse;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

/**
 * VIP 套餐报名：填写学员信息，提交后拿到订单号，进入 Kechengqueren1Activity 付款；
 * 付款返回 RESULT_OK 时把 RESULT_OK 交回 JiaXiaoBaoMingActivity（请求码 10003）。
 * 表单与检查同自主报名页，驾照类型来自套餐，不问户口。
 */
public class BaoMingYuYueActivity extends ZiZhuYuYueActivity {

	// 教练 id、驾校、价格、套餐、驾照类型
	private String coach_id, seller_id, price, goods_id, xueType;
	private String JXname, JXshop_name;
	/**
	 * Kept from submit so the handler can forward it once the order id arrives.
	 */
	private MyBoMingChouse mybomingchouse;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("报名预约");
	}

	/** 套餐 k 的报名页：onCreate 读取的各项 extra */
	public static Intent forPackage(Context context, Kecheng k) {
		Intent intent = new Intent(context, BaoMingYuYueActivity.class);
		intent.putExtra("Obj", k);
		intent.putExtra("id", k.getUser_id());
		// Appending "" turns a null seller id into the text "null" instead of a missing extra.
		intent.putExtra("seller_id", k.getSeller_id()+"");
		intent.putExtra("price", k.getShop_price());
		intent.putExtra("goods_id", k.getGoods_id());
		intent.putExtra("xueType", k.getC1());
		// JXshop_name carries the training address, not the shop name, and JXname carries the
		// coach's real name.
		intent.putExtra("JXshop_name", k.getLianche_address());
		intent.putExtra("JXname", k.getReal_name());
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first: this class sets no layout, so the views and bt_xiayibu changed below
		// come from ZiZhuYuYueActivity.
		super.onCreate(savedInstanceState);
		coach_id = getIntent().getStringExtra("id");
		seller_id = getIntent().getStringExtra("seller_id");
		price = getIntent().getStringExtra("price");
		goods_id = getIntent().getStringExtra("goods_id");
		xueType = getIntent().getStringExtra("xueType");
		JXname = getIntent().getStringExtra("JXname");
		JXshop_name = getIntent().getStringExtra("JXshop_name");
		// 同一布局：显示套餐信息，驾照类型与户口不问
		findViewById(R.id.ll_taocan).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_xuetype).setVisibility(View.GONE);
		findViewById(R.id.ll_hukou).setVisibility(View.GONE);
		bt_xiayibu.setText("提交报名");
		((TextView) findViewById(R.id.tv_jxname)).setText(JXname);
		((TextView) findViewById(R.id.tv_shopname)).setText(JXshop_name);
		((TextView) findViewById(R.id.tv_price)).setText(price + "元");
	}

	@Override
	protected void submit(MyBoMingChouse chouse) {
		mybomingchouse = chouse;
		// The licence type comes from the package's c1 value, since its field on the form is
		// hidden.
		mybomingchouse.setXueZhaoType(xueType);
		// 套餐报名不填户口，0 由确认页按 1 处理
		mybomingchouse.setHukou("0");

		String user_id = mUserInfo.GetUserInfo(this).getUser().getUser_id();
		PublicRequest http = new PublicRequest(handler);
		http.sendVipInfo(this, user_id, goods_id, mybomingchouse.getName(),
				mybomingchouse.getSex(), mybomingchouse.getShenFenCode(),
				mybomingchouse.getPhoneNumber(), mybomingchouse.getCity0(),
				mybomingchouse.getCity1(), mybomingchouse.getCity2(),
				mybomingchouse.getAddress(), seller_id, coach_id);
		// The dialog opens after the request is sent; handler closes it on whichever message
		// arrives.
		DialogUtil.createLoadingDialog(this, "正在提交…");
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A bad reply, a missing key or an unparsable price lands in the catch and is only
			// printed, so no message reaches the user.
			try {
				DialogUtil.dismiss();
				switch (msg.what) {
				case 404:
					ToastUtil.ToastMe(BaoMingYuYueActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				case Constants.VIPINFO:
					// Example: {"succeed":1,"data":{"order_id":"123"}} opens the payment screen
					// with order id 123; any other succeed value shows error_desc.
					JSONObject jsonObj = new JSONObject(msg.obj.toString());
					if (jsonObj.getInt("succeed") == 1) {
						String order_id = jsonObj.getJSONObject("data").getString("order_id");
						Intent intent = new Intent();
						intent.setClass(BaoMingYuYueActivity.this, Kechengqueren1Activity.class);
						intent.putExtra("chouseInfo", mybomingchouse);
						// "3800" gives 3800.0, while null or "" throws and lands in the catch.
						intent.putExtra("good_price", Double.parseDouble(price));
						intent.putExtra("order_id", order_id);
						intent.putExtra("seller_id", seller_id);
						intent.putExtra("JXname", JXname);
						intent.putExtra("JXshop_name", JXshop_name);
						startActivityForResult(intent, 1);
					} else {
						ToastUtil.ToastMe(BaoMingYuYueActivity.this,
								jsonObj.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 付款页交回 RESULT_OK 时，报名结束，连同驾校列表一起关闭
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Reached only for request code 1 with RESULT_OK; other results, such as backing out
			// of the payment screen, keep this screen open.
			setResult(RESULT_OK);
			finish();
		}
	}
}
