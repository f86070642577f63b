/*
 * Collects a learner's sign-up details, checks them and opens KechengquerenActivity with them. A
 * tap on the button runs isInput, which stops at the first bad field and shows a toast. Only when
 * every field passes does applicant build a MyBoMingChouse, and submit then adds licence type and
 * household before starting the confirm screen. This screen stays open underneath; onResume closes
 * it once AppTools.ISYuYuSucceed is set. bt_xiayibu and submit are protected, so a subclass can
 * use the same button and hand-off.
 */
package com.raldeno.otheractivity;

import android.content.Intent;
import android.os.Bundle;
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
import com.raldeno.tools.AppTools;
import com.raldeno.tools.RegexUtil;
import com.raldeno.tools.ToastUtil;

/**
 * 自学直考报名：填写学员信息，交给 KechengquerenActivity 确认并提交。
 * 学员信息的填写与检查也供 VIP 套餐报名（BaoMingYuYueActivity）使用。
 */
public class ZiZhuYuYueActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_name, et_idcard, et_phone, et_sheng, et_shi, et_qu, et_dizhi;
	private RadioButton rb_nv, rb_c2, rb_waidi;
	protected Button bt_xiayibu;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("自主预约");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zizhu_yuyue);
		intview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// KechengquerenActivity 预约成功后置 ISYuYuSucceed，报名页随之关闭
		if (AppTools.ISYuYuSucceed) {
			// The static flag is cleared before finish, so a later opening of this screen is not
			// closed on its first resume.
			AppTools.ISYuYuSucceed = false;
			finish();
		}
	}

	private void intview() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_idcard = (EditText) findViewById(R.id.et_idcard);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_sheng = (EditText) findViewById(R.id.et_sheng);
		et_shi = (EditText) findViewById(R.id.et_shi);
		et_qu = (EditText) findViewById(R.id.et_qu);
		et_dizhi = (EditText) findViewById(R.id.et_dizhi);
		rb_nv = (RadioButton) findViewById(R.id.rb_nv);
		rb_c2 = (RadioButton) findViewById(R.id.rb_c2);
		rb_waidi = (RadioButton) findViewById(R.id.rb_waidi);
		bt_xiayibu = (Button) findViewById(R.id.bt_xiayibu);
		bt_xiayibu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_xiayibu:
			if (isInput()) {
				// applicant runs only after isInput returns true, so its trimmed name, ID, phone
				// and address fields are non-empty.
				submit(applicant());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 功能：提交学员信息，交给确认页
	 */
	protected void submit(MyBoMingChouse chouse) {
		// 1 c1手动挡 2 c2自动挡；1 本地户口 2 外地户口
		chouse.setXueZhaoType(rb_c2.isChecked() ? "2" : "1");
		chouse.setHukou(rb_waidi.isChecked() ? "2" : "1");
		Intent intent = new Intent();
		intent.setClass(this, KechengquerenActivity.class);
		intent.putExtra("chouseInfo", chouse);
		// 自主预约没有套餐价格
		intent.putExtra("good_price", 0.0);
		// No finish here, so this screen is still below the confirm screen when onResume checks
		// the flag.
		startActivity(intent);
	}

	/**
	 * 功能：按输入填好学员信息（驾照类型、户口除外）
	 */
	private MyBoMingChouse applicant() {
		MyBoMingChouse chouse = new MyBoMingChouse();
		chouse.setName(et_name.getText().toString().trim());
		chouse.setSex(rb_nv.isChecked() ? "女" : "男");
		chouse.setShenFenCode(et_idcard.getText().toString().trim());
		chouse.setPhoneNumber(et_phone.getText().toString().trim());
		chouse.setCity0(et_sheng.getText().toString().trim());
		chouse.setCity1(et_shi.getText().toString().trim());
		chouse.setCity2(et_qu.getText().toString().trim());
		chouse.setAddress(et_dizhi.getText().toString().trim());
		return chouse;
	}

	/**
	 * 功能：检查输入
	 */
	private boolean isInput() {
		// The checks run in this order, and only the first failing field gets a toast.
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
			// Province, city and district share one message when any of them is empty.
			ToastUtil.ToastMe(this, "请输入居住地", Toast.LENGTH_SHORT);
		} else if (et_dizhi.getText().toString().trim().isEmpty()) {
			ToastUtil.ToastMe(this, "请输入详细地址", Toast.LENGTH_SHORT);
		} else {
			flag = true;
		}
		return flag;
	}
}
