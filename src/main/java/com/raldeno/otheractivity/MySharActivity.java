/*
 * Shows the activity_myshar layout only; it holds no state and registers no listeners.
 */
package com.raldeno.otheractivity;

import android.app.Activity;
import android.os.Bundle;

import com.raldeno.Jactivity.R;

public class MySharActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshar);
	}

	

}
