/*
 * Splash screen that animates its layout and, after 3000 ms, sends first-run users to the guide
 * pager and everyone else to MainActivity. The first-run flag is read from the "first" preferences
 * with a default of true and is cleared once the guide has been opened.
 */
package com.raldeno.Jactivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.raldeno.tools.SharedPreferencesUtil;
import com.raldeno.tools.ToActivityUtil;

public class WelcomeActivity extends  Activity{
	private LinearLayout mLayout;
	private Handler mHandler;
	private Boolean isFrist = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// initview must run before addAnmintion, which animates the mLayout it looks up.
		initview();
		addAnmintion();
		intentMainActivity();
		// Read after the delayed task is posted, but the task runs later on the main thread, so
		// the value is in place when it is checked.
		isFrist = SharedPreferencesUtil.getBoolean("first", "isfrist", true);
	}

	private void intentMainActivity() {
		mHandler = new Handler();
		// The Handler binds to the main thread's looper, so the routing runs on the UI thread 3
		// seconds later.
		mHandler.postDelayed(mRunnable, 3000);
	}

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			if (isFrist) {
				// Cleared before leaving, so later launches go straight to MainActivity.
				SharedPreferencesUtil.putBoolean("first", "isfrist", false);
				ToActivityUtil.toProductActivity(WelcomeActivity.this,
						ViewaPagerActivity.class);
			} else {
				ToActivityUtil.toProductActivity(WelcomeActivity.this,
						MainActivity.class);
				finish();
			}
			// Both branches end by closing the splash, so back does not return to it.
			finish();
		}
	};
	private void addAnmintion() {
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.activity_welcome);
		mLayout.startAnimation(animation);
	}

	private boolean islogin =false;
	private void initview() {
		islogin = SharedPreferencesUtil.getBoolean("islogin", "login", false);
		mLayout = (LinearLayout) findViewById(R.id.welcome_LinerLayout);
	}

}
