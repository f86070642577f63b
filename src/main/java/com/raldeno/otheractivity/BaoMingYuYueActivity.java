package com.raldeno.otheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.MyBoMingChouse;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.RegexUtil;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

/**
 * VIP 套餐报名：填写学员信息，提交后拿到订单号，进入 Kechengqueren1Activity 付款；
 * 付款返回 RESULT_OK 时把 RESULT_OK 交回 JiaXiaoBaoMingActivity（请求码 10003）。
 */
public class BaoMingYuYueActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_jxname, tv_shopname, tv_price;
	private EditText et_name, et_idcard, et_phone, et_sheng, et_shi, et_qu, et_dizhi;
	private RadioButton rb_nv;
	private Button bt_tijiao;
	// 教练 id、驾校、价格、套餐、驾照类型
	private String coach_id, seller_id, price, goods_id, xueType;
	private String JXname, JXshop_name;
	private MyBoMingChouse mybomingchouse;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("报名预约");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoming_yuyue);
		coach_id = getIntent().getStringExtra("id");
		seller_id = getIntent().getStringExtra("seller_id");
		price = getIntent().getStringExtra("price");
		goods_id = getIntent().getStringExtra("goods_id");
		xueType = getIntent().getStringExtra("xueType");
		JXname = getIntent().getStringExtra("JXname");
		JXshop_name = getIntent().getStringExtra("JXshop_name");
		intview();
	}

	private void intview() {
		tv_jxname = (TextView) findViewById(R.id.tv_jxname);
		tv_shopname = (TextView) findViewById(R.id.tv_shopname);
		tv_price = (TextView) findViewById(R.id.tv_price);
		et_name = (EditText) findViewById(R.id.et_name);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_sheng = (EditText) findViewById(R.id.et_sheng);
		et_shi = (EditText) findViewById(R.id.et_shi);
		et_qu = (EditText) findViewById(R.id.et_qu);
		et_dizhi = (EditText) findViewById(R.id.et_dizhi);
		rb_nv = (RadioButton) findViewById(R.id.rb_nv);
		bt_tijiao = (Button) findViewById(R.id.bt_tijiao);
		bt_tijiao.setOnClickListener(this);

		tv_jxname.setText(JXname);
		tv_shopname.setText(JXshop_name);
		tv_price.setText(price + "元");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_tijiao:
			if (isInput()) {
				mybomingchouse = new MyBoMingChouse();
				mybomingchouse.setName(et_name.getText().toString().trim());
				mybomingchouse.setSex(rb_nv.isChecked() ? "女" : "男");
				mybomingchouse.setShenFenCode(et_idcard.getText().toString().trim());
				mybomingchouse.setPhoneNumber(et_phone.getText().toString().trim());
				mybomingchouse.setXueZhaoType(xueType);
				// 套餐报名不填户口，0 由确认页按 1 处理
				mybomingchouse.setHukou("0");
				mybomingchouse.setCity0(et_sheng.getText().toString().trim());
				mybomingchouse.setCity1(et_shi.getText().toString().trim());
				mybomingchouse.setCity2(et_qu.getText().toString().trim());
				mybomingchouse.setAddress(et_dizhi.getText().toString().trim());

				String user_id = mUserInfo.GetUserInfo(this).getUser().getUser_id();
				PublicRequest http = new PublicRequest(handler);
				http.sendVipInfo(this, user_id, goods_id, mybomingchouse.getName(),
						mybomingchouse.getSex(), mybomingchouse.getShenFenCode(),
						mybomingchouse.getPhoneNumber(), mybomingchouse.getCity0(),
						mybomingchouse.getCity1(), mybomingchouse.getCity2(),
						mybomingchouse.getAddress(), seller_id, coach_id);
				DialogUtil.createLoadingDialog(this, "正在提交…");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 功能：检查输入
	 */
	private boolean isInput() {
		boolean flag = false;
		String idcard = et_idcard.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		if (et_name.getText().toString().trim().isEmpty()) {
			ToastUtil.ToastMe(this, "请输入姓名", Toast.LENGTH_SHORT);
		} else if (idcard.isEmpty()) {
			ToastUtil.ToastMe(this, "请输入身份证号", Toast.LENGTH_SHORT);
		} else if (!idcard.matches("\\d{17}[\\dXx]|\\d{15}")) {
			ToastUtil.ToastMe(this, "身份证号格式不正确", Toast.LENGTH_SHORT);
		} else if (phone.isEmpty()) {
			ToastUtil.ToastMe(this, getString(R.string.number), Toast.LENGTH_SHORT);
		} else if (!RegexUtil.isPhoneNumber(phone)) {
			ToastUtil.ToastMe(this, getString(R.string.number2), Toast.LENGTH_SHORT);
		} else if (et_sheng.getText().toString().trim().isEmpty()
				|| et_shi.getText().toString().trim().isEmpty()
				|| et_qu.getText().toString().trim().isEmpty()) {
			ToastUtil.ToastMe(this, "请输入居住地", Toast.LENGTH_SHORT);
		} else if (et_dizhi.getText().toString().trim().isEmpty()) {
			ToastUtil.ToastMe(this, "请输入详细地址", Toast.LENGTH_SHORT);
		} else {
			flag = true;
		}
		return flag;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				DialogUtil.dismiss();
				switch (msg.what) {
				case 404:
					ToastUtil.ToastMe(BaoMingYuYueActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				// 101 是 VIP 报名（check_order.php）的返回码
				case 101:
					JSONObject jsonObj = new JSONObject(msg.obj.toString());
					if (jsonObj.getInt("succeed") == 1) {
						String order_id = jsonObj.getJSONObject("data").getString("order_id");
						Intent intent = new Intent();
						intent.setClass(BaoMingYuYueActivity.this, Kechengqueren1Activity.class);
						intent.putExtra("chouseInfo", mybomingchouse);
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
			setResult(RESULT_OK);
			finish();
		}
	}
}
