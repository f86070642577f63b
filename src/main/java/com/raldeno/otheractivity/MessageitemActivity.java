/*
 * Displays one message text passed in the launching intent's "cont" extra and closes when the
 * button is pressed.
 */
package com.raldeno.otheractivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.Jactivity.R;

public class MessageitemActivity extends Activity {

	private TextView tv_con;
	private Button bt_fin;
	private String cont;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messageitem);
		getIntent();
		// getStringExtra returns null when the caller did not supply "cont".
		cont = getIntent().getStringExtra("cont");
		tv_con = (TextView) findViewById(R.id.tv_cont);
		bt_fin = (Button) findViewById(R.id.bt_fin);
		tv_con.setText(cont);
		bt_fin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
}
