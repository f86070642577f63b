/*
 * Shows a single booking list for one seller, one day and one location. seller_id comes from the
 * launching Intent, and the date defaults to today. The calendar and map screens update the date
 * and the location. Each onResume sends one request carrying these values through PublicRequest.
 * handler1 rebuilds the list from the response, and tapping a row opens the details screen with
 * that item, the date and subject "1".
 */
package com.raldeno.otheractivity;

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

public class KeMuSanVipActivity extends Activity {
	ImageView iv_left, iv_right;
	TextView tv_center;

	TextView kemuer_tab1;
	TextView kemuer_tab2;
	LinearLayout kemuer_tabLYV, kemuer_tabLY1V;
	FrameLayout kemuer_fy;
	private ListView kemuer_list;
	String longitude, latitude, address, latitudeDq, longitudeDq;
	private KeErOneListAdapter adapter;
	ArrayList<KeMuErList> KeMuList = new ArrayList<>();
	/**
	 * Reused for every row tap; putExtra overwrites the same keys, so each launch carries the
	 * current item and date.
	 */
	Intent intent = new Intent();
	/**
	 * Read once in onCreate and sent unchanged with every request; null if the launcher gave no
	 * "seller_id".
	 */
	String seller_id;
	String canlendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kemuer1);
		seller_id = getIntent().getStringExtra("seller_id");
		// canlendar has no initializer, so it is null on a new instance and is always set to
		// today's date here.
		if (canlendar == null || canlendar.equals("")) {
			Date date = new Date();
			SimpleDateFormat fomt = new SimpleDateFormat("yyyy-MM-dd");
			canlendar = fomt.format(date);
		}
		initview();
	}

	private void initview() {
		tv_center = (TextView) findViewById(R.id.tv_center);
		tv_center.setText("科目三");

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
		kemuer_tabLY1V.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1, the map screen; handled in onActivityResult.
				startActivityForResult(new Intent(KeMuSanVipActivity.this,
						DituActivity.class), 1);
			}
		});
		kemuer_tabLYV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 2, the calendar screen; its "canlendar" extra becomes the new date.
				startActivityForResult(new Intent(KeMuSanVipActivity.this,
						RiLiActivity.class), 2);
			}
		});
		kemuer_list = (ListView) findViewById(R.id.kemuervip_list);
		kemuer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent.setClass(KeMuSanVipActivity.this,
						KeMuXiangQingActivity.class);
				// The position indexes KeMuList, the list the current adapter was built from.
				intent.putExtra("item", KeMuList.get(position));
				intent.putExtra("riqi", canlendar);
				intent.putExtra("kemu", "1");
				startActivity(intent);
			}
		});
	}

	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 404:
					ToastUtil.ToastMe(KeMuSanVipActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				// Response to getKeMuER1: "succeed" 1 replaces the list from "data"; any other
				// value shows "error_desc" and keeps the old rows.
				case Constants.KEMUER1:
					JSONObject json = new JSONObject(msg.obj.toString());
					int success = json.getInt("succeed");
					if (success == 1) {
						KeMuList.clear();
						String jsondata = json.getString("data");
						KeMuList = JsonUtil
								.instance()
								.fromJson(
										jsondata,
										new TypeToken<ArrayList<KeMuErList>>() {
										}.getType());

						// A new adapter is bound to the newly parsed list so that row taps and
						// displayed rows use the same objects.
						adapter = new KeErOneListAdapter(
								KeMuSanVipActivity.this, KeMuList);
						kemuer_list.setAdapter(adapter);

						ListUtil.setListViewHeightBasedOnChildren(kemuer_list);
					} else {
						ToastUtil.ToastMe(KeMuSanVipActivity.this,
								json.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		};
	};

	private void getData() {
		// no location picked on the map: fall back to the current position
		if (longitude == null && latitude == null) {
			longitude = longitudeDq;
			latitude = latitudeDq;
		}
		// The seller id is sent before the coordinates, the subject and the date.
		PublicRequest http = new PublicRequest(handler1);
		http.getKeMuER1(this, seller_id, longitude, latitude, "1", canlendar);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is required; a cancelled picker leaves the date and position unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Coordinates default to 0 when absent, but they are stored only if a non-empty
				// address came back.
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");
				if (locationAddress == null || locationAddress.equals("")) {
					Toast.makeText(this, R.string.unable_to_get_loaction,
							Toast.LENGTH_SHORT).show();
				} else {
					this.latitude = String.valueOf(latitude);
					this.longitude = String.valueOf(longitude);
					address = locationAddress;
				}
			} else if (requestCode == 2) {
				canlendar = data.getStringExtra("canlendar");
				kemuer_tab1.setText("   " + canlendar);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android calls onActivityResult before onResume, so a new date or location is fetched
		// right after the picker closes.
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
						// Only a successful fix overwrites the device position used by the
						// fallback.
						if (success) {
							latitudeDq = String.valueOf(nlatitude);
							longitudeDq = String.valueOf(nlontitude);
						}
					}
				});
	}
}
