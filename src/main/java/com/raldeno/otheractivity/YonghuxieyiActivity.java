/*
 * Shows the user agreement, whose text comes entirely from the activity_yonghuxieyi layout; only
 * the title bar is set here, with its right icon hidden.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;

/**
 * 用户协议：协议文字写在布局里。
 */
public class YonghuxieyiActivity extends BaseActivity {

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("用户协议");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Nothing is fetched or wired after the layout, so the screen is static.
		setContentView(R.layout.activity_yonghuxieyi);
	}
}
