/*
 * Displays the activity_jiaolian_tj layout and nothing else, with no data or listeners.
 */
package com.raldeno.otheractivity;

import android.app.Activity;
import android.os.Bundle;

import com.raldeno.Jactivity.R;

public class JiaoLianTJAcyivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiaolian_tj);
	}
}
