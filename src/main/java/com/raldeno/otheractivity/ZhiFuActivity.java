/*
 * Shows the enrollment choices carried in the launching Intent on a screen titled for choosing
 * payment. onCreate reads a serialized MyBoMingChouse from the "chouseInfo" extra. initView then
 * copies its name, sex, ID code, phone number, study type and address into six text views.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.MyBoMingChouse;

public class ZhiFuActivity extends BaseActivity{

	private MyBoMingChouse mybomingchouse;
	private TextView sure_name,sure_sex,sure_shenFenCode,sure_phoneNumber,sure_XueZhaoType,sure_Address;
	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("选择支付");
		mRight.setVisibility(View.GONE);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhi_fu);
		// The extra must be present and hold a MyBoMingChouse; if it is absent, initView fails on
		// the first getter call.
		mybomingchouse = (MyBoMingChouse)this.getIntent().getSerializableExtra("chouseInfo");
		initView();
		
	}
	private void initView() {
		
		sure_name =(TextView)findViewById(R.id.sure_name);
		sure_sex =(TextView)findViewById(R.id.sure_sex);
		sure_shenFenCode =(TextView)findViewById(R.id.sure_shenFenCode);
		sure_phoneNumber =(TextView)findViewById(R.id.sure_phoneNumber);
		sure_XueZhaoType =(TextView)findViewById(R.id.sure_XueZhaoType);
		sure_Address =(TextView)findViewById(R.id.sure_Address);
		
		// Runs only after every findViewById above, so each field already points at its view.
		sure_name.setText(mybomingchouse.getName());
		sure_sex.setText(mybomingchouse.getSex());
		sure_shenFenCode.setText(mybomingchouse.getShenFenCode());
		sure_phoneNumber.setText(mybomingchouse.getPhoneNumber());
		sure_XueZhaoType.setText(mybomingchouse.getXueZhaoType());
		sure_Address.setText(mybomingchouse.getAddress());
		
		
	}
}
