/*
 * Shows a two-list booking screen for one day and one location. The date defaults to today, can be
 * changed through a calendar screen, and the location can be picked on a map screen. Each onResume
 * sends two requests through PublicRequest with the same coordinates, subject "1" and date. The
 * responses come back to handler1, which rebuilds the matching list. The device position reported
 * in onStart is used only while no map location has been picked. Tapping a row opens a details
 * screen with that item, the date and subject "1".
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

public class KeMuSanActivity extends Activity {
	ImageView iv_left, iv_right;
	TextView tv_center;

	TextView kemuer_tab1;
	TextView kemuer_tab2;
	LinearLayout kemuer_tabLY, kemuer_tabLY1;
	FrameLayout kemuer_fy;
	private ListView kemuer_list, kemuer_list1;

	/**
	 * longitude/latitude hold the position picked on the map as strings, and the Dq pair holds the
	 * device position from the onStart callback.
	 */
	String longitude, latitude, address, latitudeDq, longitudeDq;
	private KeErOneListAdapter adapter, adapter1;
	ArrayList<KeMuErList> KeMuList = new ArrayList<>();
	ArrayList<KeMuErList> KeMuList1 = new ArrayList<>();
	/**
	 * One Intent is reused by both row listeners; putExtra overwrites the same keys each time, so
	 * every launch carries the tapped item and the current date.
	 */
	Intent intent = new Intent();
	/**
	 * The selected day as yyyy-MM-dd text, sent with both requests and passed on to the details
	 * screen as "riqi".
	 */
	String canlendar = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kemuer);
		// The field starts as "", so a new instance always begins with today's date, formatted
		// year-month-day.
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

		kemuer_tabLY = (LinearLayout) findViewById(R.id.kemuer_tabLY);
		kemuer_tabLY1 = (LinearLayout) findViewById(R.id.kemuer_tabLY1);

		kemuer_tab1 = (TextView) findViewById(R.id.kemuer_tab1);
		kemuer_tab1.setText("   " + canlendar);
		kemuer_tab2 = (TextView) findViewById(R.id.kemuer_tab2);

		kemuer_tabLY.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 2 is the calendar screen; onActivityResult reads its "canlendar"
				// extra.
				startActivityForResult(new Intent(KeMuSanActivity.this,
						RiLiActivity.class), 2);
			}
		});

		kemuer_tabLY1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 is the map screen; onActivityResult reads latitude, longitude and
				// address from it.
				startActivityForResult(new Intent(KeMuSanActivity.this,
						DituActivity.class), 1);
			}
		});

		kemuer_list = (ListView) findViewById(R.id.kemuer_list);
		kemuer_list1 = (ListView) findViewById(R.id.kemuer_list1);

		kemuer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent.setClass(KeMuSanActivity.this, KeMuXiangQingActivity.class);
				// The position indexes KeMuList, which is the same list the handler built the
				// adapter from, so rows and items line up.
				intent.putExtra("item", KeMuList.get(position));
				intent.putExtra("riqi", canlendar);
				intent.putExtra("kemu", "1");
				startActivity(intent);
			}
		});
		kemuer_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent.setClass(KeMuSanActivity.this, KeMuXiangQingActivity.class);
				intent.putExtra("item", KeMuList1.get(position));
				intent.putExtra("kemu", "1");
				intent.putExtra("riqi", canlendar);
				startActivity(intent);
			}
		});
	}

	/**
	 * Bound to the main looper because the activity is constructed on the main thread, so list and
	 * toast updates here run on the UI thread.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 404:
					ToastUtil.ToastMe(KeMuSanActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;
				// The body is JSON with "succeed"; 1 means "data" holds the list, and any other
				// value shows "error_desc" and leaves the list unchanged.
				case Constants.KEMUER:
					JSONObject json = new JSONObject(msg.obj.toString());
					int success = json.getInt("succeed");
					if (success == 1) {
						KeMuList.clear();
						String jsondata = json.getString("data");
						// A freshly parsed list replaces the field, and a new adapter is built on
						// it, so row clicks read the same objects the list shows.
						KeMuList = JsonUtil
								.instance()
								.fromJson(
										jsondata,
										new TypeToken<ArrayList<KeMuErList>>() {
										}.getType());

						adapter = new KeErOneListAdapter(KeMuSanActivity.this,
								KeMuList);
						kemuer_list.setAdapter(adapter);

						// Called after setAdapter, so it works on the newly bound adapter.
						ListUtil.setListViewHeightBasedOnChildren(kemuer_list);
					} else {
						ToastUtil.ToastMe(KeMuSanActivity.this,
								json.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;
				case Constants.KEMUERNEARBAY:
					JSONObject json1 = new JSONObject(msg.obj.toString());
					int success1 = json1.getInt("succeed");
					if (success1 == 1) {
						// Same handling as case KEMUER, but for the second list and kemuer_list1.
						KeMuList1.clear();
						String jsondata = json1.getString("data");
						KeMuList1 = JsonUtil
								.instance()
								.fromJson(
										jsondata,
										new TypeToken<ArrayList<KeMuErList>>() {
										}.getType());
						adapter1 = new KeErOneListAdapter(KeMuSanActivity.this,
								KeMuList1);
						kemuer_list1.setAdapter(adapter1);

						ListUtil.setListViewHeightBasedOnChildren(kemuer_list1);
					} else {
						ToastUtil.ToastMe(KeMuSanActivity.this,
								json1.getString("error_desc"),
								Toast.LENGTH_SHORT);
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
		PublicRequest http = new PublicRequest(handler1);
		// no location picked on the map: fall back to the current position
		if (longitude == null && latitude == null) {
			longitude = longitudeDq;
			latitude = latitudeDq;
		}
		http.getKeMuER(this, longitude, latitude, "1", canlendar);
		http.getKeMuErNear(this, longitude, latitude, "1", canlendar);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result changes nothing; Android delivers the result before onResume, so
		// getData then reloads with the new date or location.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				// Missing extras default to 0, but the coordinates are stored only when an address
				// came back; otherwise a toast shows and the earlier position stays.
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
		// Runs on every return to the screen, so both lists are refetched with the current date
		// and position.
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
						// A failed fix keeps the earlier Dq values.
						if (success) {
							latitudeDq = String.valueOf(nlatitude);
							longitudeDq = String.valueOf(nlontitude);
						}
					}
				});
	}
}
