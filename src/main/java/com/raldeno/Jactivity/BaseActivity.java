package com.raldeno.Jactivity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of the screens with the shared title bar (iv_left, tv_center, iv_right). As soon as a
 * subclass sets its layout, the three title views are looked up and handed to SetTitleView, so
 * subclasses fill in the title there. Layouts without the title bar skip that call.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ImageView mLeft = (ImageView) findViewById(R.id.iv_left);
		TextView mCenter = (TextView) findViewById(R.id.tv_center);
		ImageView mRight = (ImageView) findViewById(R.id.iv_right);
		if (mLeft != null && mCenter != null && mRight != null) {
			SetTitleView(mLeft, mCenter, mRight);
		}
	}

	/**
	 * The back arrow reports to onClick, which closes the screen. Subclasses set the title text
	 * and the right icon here.
	 */
	protected void SetTitleView(ImageView mLeft, TextView mCenter, ImageView mRight) {
		mLeft.setOnClickListener(this);
	}

	public void initview() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		default:
			break;
		}
	}
}
