/*
 * Lets the user take the current position and type an address, then hands both back to the screen
 * that started it. onCreate finds the views and then asks MyApplication for a position. The
 * callback either stores latitude and longitude and sets located, or shows a failure text. The
 * confirm button returns a result only once located is true. The result is RESULT_OK with
 * "latitude" and "longitude" as doubles and the trimmed "address" text.
 */
package com.raldeno.otheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.MyApplication;
import com.raldeno.Jactivity.R;
import com.raldeno.tools.ToastUtil;

/**
 * 选择位置：取当前定位，填写地址后把 latitude、longitude、address 交回给调用的页面（请求码 1）。
 */
public class DituActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_weizhi;
	private EditText et_address;
	private Button bt_queding;
	// 当前定位，located 为 false 时还没有定位结果
	private double latitude, longitude;
	private boolean located = false;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("选择位置");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ditu);
		intview();
		// Must run after intview, because both branches of the callback write to tv_weizhi.
		getLocation();
	}

	private void intview() {
		tv_weizhi = (TextView) findViewById(R.id.tv_weizhi);
		et_address = (EditText) findViewById(R.id.et_address);
		bt_queding = (Button) findViewById(R.id.bt_queding);
		bt_queding.setOnClickListener(this);
	}

	/**
	 * 功能：取当前定位
	 */
	private void getLocation() {
		// Stays until the callback replaces it with the coordinates or the failure text.
		tv_weizhi.setText("正在定位…");
		((MyApplication) getApplication())
				.getmyLocation(new MyApplication.myLocation() {

					@Override
					public void result(double nlatitude, double nlongitude,
							boolean success) {
						if (success) {
							latitude = nlatitude;
							longitude = nlongitude;
							located = true;
							tv_weizhi.setText("纬度：" + latitude + "  经度：" + longitude);
						} else {
							tv_weizhi.setText(R.string.unable_to_get_loaction);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bt_queding:
			// On a failed or pending fix, latitude and longitude are still 0.0, so the screen
			// stays open instead of returning them.
			if (!located) {
				ToastUtil.ToastMe(this, getString(R.string.unable_to_get_loaction), Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent();
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				intent.putExtra("address", et_address.getText().toString().trim());
				// setResult comes before finish so that the caller receives these extras.
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
