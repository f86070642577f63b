/*
 * Lists KeMuErList entries for one seller, a chosen date and a place, and opens
 * KeMuXiangQingActivity with the tapped entry. On every onResume, getData sends one request that
 * reports to handler1, which parses the reply and swaps in a new list and adapter. The calendar
 * and map screens return their choices through onActivityResult before the next onResume, so each
 * choice triggers a reload. onStart keeps the device fix in longitudeDq/latitudeDq for use until a
 * map place is picked.
 */
package com.raldeno.otheractivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.MyApplication;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.KeErOneListAdapter;
import com.raldeno.data.KeMuErList;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.tools.ListUtil;
import com.raldeno.tools.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Single-list variant of KeMuErActivity. Every request is limited to the seller_id from the
 * launching intent, and results arrive with what KEMUER1.
 */
@SuppressLint("NewApi")
public class KeMuErVipActivity extends Activity {
	ImageView iv_left, iv_right;
	TextView tv_center;
	ArrayList<KeMuErList> KeMuList = new ArrayList<KeMuErList>();
	LinearLayout kemuer_tabLYV, kemuer_tabLY1V;
	TextView kemuer_tab1, kemuer_tab2;
	String address;
	String longitude;// 经度
	String latitude;// 纬度
	String longitudeDq;// 经度
	String latitudeDq;// 纬度
	private Intent intent = new Intent();
	private ListView kemuer_list;
	private KeErOneListAdapter adapter;
	FrameLayout kemuer_fy;
	String seller_id, canlendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kemuer1);
		// Read once per creation; if the extra is absent, seller_id is null and is passed to
		// getKeMuER1 as null on every fetch.
		seller_id = this.getIntent().getStringExtra("seller_id");
		// canlendar has no initializer, so it is null on a new instance and this always sets
		// today's date as yyyy-MM-dd.
		if (canlendar == null || canlendar.equals("")) {
			// 取时间
			Date date = new Date();
			SimpleDateFormat fomt = new SimpleDateFormat("yyyy-MM-dd");
			canlendar = fomt.format(date);
		}

		initview();

	}

	private void initview() {
		tv_center = (TextView) findViewById(R.id.tv_center);
		tv_center.setText("科目二");
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_right.setVisibility(View.GONE);
		iv_left = (ImageView) findViewById(R.id.iv_left);

		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		kemuer_tabLYV = (LinearLayout) findViewById(R.id.kemuer_tabLYV);
		kemuer_tabLY1V = (LinearLayout) findViewById(R.id.kemuer_tabLY1V);
		kemuer_tab1 = (TextView) findViewById(R.id.kemuer_tab1);
		kemuer_tab2 = (TextView) findViewById(R.id.kemuer_tab2);
		kemuer_tab1.setText("   " + canlendar);
		// Request code 1 marks the map result in onActivityResult, and code 2 marks the calendar
		// result.
		kemuer_tabLY1V.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(KeMuErVipActivity.this,
						DituActivity.class), 1);
			}
		});
		kemuer_tabLYV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(KeMuErVipActivity.this,
						RiLiActivity.class), 2);
			}
		});

		kemuer_list = (ListView) findViewById(R.id.kemuervip_list);

		kemuer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent.setClass(KeMuErVipActivity.this,
						KeMuXiangQingActivity.class);
				// The position indexes the list stored by the latest successful reply, since the
				// field is read at click time.
				intent.putExtra("item", KeMuList.get(position));
				intent.putExtra("riqi", canlendar);
				intent.putExtra("kemu", "0");
				startActivity(intent);
			}
		});

	}

	private void getData() {

		// The device fix fills in only while both coordinates are null, that is, before any map
		// place is picked. If no fix has been stored yet, both stay null and the check runs again
		// on the next resume.
		if (longitude == null && latitude == null) {
			this.longitude = longitudeDq;
			this.latitude = latitudeDq;
		}

		// A new PublicRequest is made on each fetch, each bound to the same handler1.
		PublicRequest http = new PublicRequest(handler1);
		http.getKeMuER1(this, this.seller_id, this.longitude, this.latitude,
				"0", this.canlendar);

	}

	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case Constants.KEMUER1:
					JSONObject json = new JSONObject(msg.obj.toString());
					// Only "succeed" equal to 1 replaces KeMuList with the parsed "data" array and
					// installs a new adapter; any other value shows error_desc.
					if (json.getInt("succeed") == 1) {
						KeMuList.clear();
						String jsondata = json.getString("data");
						KeMuList = JsonUtil.instance().fromJson(jsondata,
								new TypeToken<ArrayList<KeMuErList>>() {
								}.getType());
						adapter = new KeErOneListAdapter(KeMuErVipActivity.this,
								KeMuList);
						kemuer_list.setAdapter(adapter);
						ListUtil.setListViewHeightBasedOnChildren(kemuer_list);

					} else {
						ToastUtil.ToastMe(KeMuErVipActivity.this,
								json.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;

				case 404:
					ToastUtil.ToastMe(KeMuErVipActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				// Parse errors and missing keys are only printed, so the previous list stays on
				// screen.
				System.out.println(e.toString());
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {// 地图
				// Missing coordinates default to 0, but nothing is stored unless an address came
				// back, so the earlier place stays in use.
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");
				if (locationAddress == null || locationAddress.equals("")) {
					Toast.makeText(this, R.string.unable_to_get_loaction, Toast.LENGTH_SHORT)
							.show();
				} else {
					this.latitude = String.valueOf(latitude);
					this.longitude = String.valueOf(longitude);
					this.address = locationAddress;

				}
			} else if (requestCode == 2) {
				// The new date is used by the next getData call and is passed to the detail screen
				// as riqi.
				canlendar = data.getStringExtra("canlendar");
				kemuer_tab1.setText("   " + canlendar);
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onActivityResult when returning from a picker, so the request already carries
		// the new date or place.
		getData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		((MyApplication) getApplication())
				.getmyLocation(new MyApplication.myLocation() {

					@Override
					public void result(double nlatitude, double nlontitude,
							boolean success) {
						// On failure the previously stored fix is kept.
						if (success) {

							latitudeDq = String.valueOf(nlatitude);

							longitudeDq = String.valueOf(nlontitude);

						}
					}

				});
	}

}
