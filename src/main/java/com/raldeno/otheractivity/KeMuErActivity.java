/*
 * Lists KeMuErList entries for a chosen date and place in two ListViews, and opens
 * KeMuXiangQingActivity with the tapped entry. On every onResume, getData sends two PublicRequest
 * calls that both report to handler1, which parses each reply and rebuilds the matching list and
 * adapter. The date and map pickers return through onActivityResult, which runs before the next
 * onResume, so the next fetch already uses the new values. onStart asks MyApplication for the
 * device position and keeps it in longitudeDq/latitudeDq as a fallback.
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
import com.raldeno.data.Goods;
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
 * Shows two lists for the chosen date and location. Handler replies with what KEMUER fill kemuer_list,
 * and replies with what KEMUERNEARBAY fill kemuer_list1.
 */
@SuppressLint("NewApi")
public class KeMuErActivity extends Activity {
	ImageView iv_left, iv_right;
	TextView tv_center;
	ArrayList<KeMuErList> KeMuList = new ArrayList<KeMuErList>();
	ArrayList<KeMuErList> KeMuList1 = new ArrayList<KeMuErList>();
	ArrayList<Goods> goodsList = new ArrayList<Goods>();
	LinearLayout kemuer_tabLY, kemuer_tabLY1;
	TextView kemuer_tab1, kemuer_tab2;
	String address;
	String longitude;// 经度
	String latitude;// 纬度
	String longitudeDq;// 经度
	String latitudeDq;// 纬度
	/**
	 * One Intent shared by both list click listeners; each click overwrites the same three extras
	 * before the detail screen starts.
	 */
	private Intent intent = new Intent();
	private ListView kemuer_list, kemuer_list1;
	private KeErOneListAdapter adapter, adapter1;
	FrameLayout kemuer_fy;
	String canlendar = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kemuer);
		// canlendar starts as "" on a new instance, so this always runs and sets today's date as
		// yyyy-MM-dd; only the calendar picker changes it later.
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
		kemuer_tabLY = (LinearLayout) findViewById(R.id.kemuer_tabLY);
		kemuer_tabLY1 = (LinearLayout) findViewById(R.id.kemuer_tabLY1);
		kemuer_tab2 = (TextView) findViewById(R.id.kemuer_tab2);
		kemuer_tab1 = (TextView) findViewById(R.id.kemuer_tab1);
		// The three leading spaces pad the label; onActivityResult writes the new date in the same
		// form.
		kemuer_tab1.setText("   " + canlendar);

		kemuer_tabLY.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 2 marks the calendar result in onActivityResult, and code 1 marks
				// the map result.
				startActivityForResult(new Intent(KeMuErActivity.this,
						RiLiActivity.class), 2);
			}
		});
		kemuer_tabLY1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(KeMuErActivity.this,
						DituActivity.class), 1);
			}
		});
		kemuer_list = (ListView) findViewById(R.id.kemuer_list);
		kemuer_list1 = (ListView) findViewById(R.id.kemuer_list1);

		kemuer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent.setClass(KeMuErActivity.this,
						KeMuXiangQingActivity.class);
				// KeMuList is read at click time, so the position indexes the list stored by the
				// latest successful KEMUER reply; kemu "0" matches the "0" passed in getData.
				intent.putExtra("item", KeMuList.get(position));
				intent.putExtra("riqi", canlendar);
				intent.putExtra("kemu", "0");
				startActivity(intent);
			}
		});
		kemuer_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				intent.setClass(KeMuErActivity.this,
						KeMuXiangQingActivity.class);
				intent.putExtra("item", KeMuList1.get(position));
				intent.putExtra("kemu", "0");
				intent.putExtra("riqi", canlendar);
				startActivity(intent);
			}
		});

	}

	private void getData() {

		// The device fix is used only while no map place has been picked, with both fields still
		// null. If no successful fix has been stored yet, both stay null and this check runs again
		// on the next resume.
		if (longitude == null && latitude == null) {
			this.longitude = longitudeDq;
			this.latitude = latitudeDq;
		}

		PublicRequest http = new PublicRequest(handler1);
		http.getKeMuER(this, this.longitude, this.latitude, "0", this.canlendar);
		http.getKeMuErNear(this, this.longitude, this.latitude, "0",
				this.canlendar);

	}

	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case Constants.KEMUER:
					// A reply counts as good only when "succeed" is 1. Then Gson parses "data"
					// into a new list that replaces the field, and a new adapter is set. Otherwise
					// the server's error_desc is shown.
					JSONObject json = new JSONObject(msg.obj.toString());
					if (json.getInt("succeed") == 1) {
						KeMuList.clear();
						String jsondata = json.getString("data");
						KeMuList = JsonUtil.instance().fromJson(jsondata,
								new TypeToken<ArrayList<KeMuErList>>() {
								}.getType());
						adapter = new KeErOneListAdapter(KeMuErActivity.this,
								KeMuList);
						kemuer_list.setAdapter(adapter);
						ListUtil.setListViewHeightBasedOnChildren(kemuer_list);

					} else {
						ToastUtil.ToastMe(KeMuErActivity.this,
								json.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;
				case Constants.KEMUERNEARBAY:
					JSONObject json1 = new JSONObject(msg.obj.toString());
					if (json1.getInt("succeed") == 1) {
						KeMuList1.clear();
						String jsondata = json1.getString("data");
						KeMuList1 = JsonUtil.instance().fromJson(jsondata,
								new TypeToken<ArrayList<KeMuErList>>() {
								}.getType());
						adapter1 = new KeErOneListAdapter(KeMuErActivity.this,
								KeMuList1);
						kemuer_list1.setAdapter(adapter1);
						ListUtil.setListViewHeightBasedOnChildren(kemuer_list1);
					} else {
						ToastUtil.ToastMe(KeMuErActivity.this,
								json1.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;

				// For code 404, msg.obj holds a message that is shown as text.
				case 404:
					ToastUtil.ToastMe(KeMuErActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;

				default:
					break;
				}
			} catch (Exception e) {
				// Any JSON parse error or missing key ends up here and is only printed, so the
				// list keeps showing its previous result.
				System.out.println(e.toString());
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {// 地图
				// The coordinates default to 0 when missing, but they are stored only when an
				// address came back. An empty address therefore keeps the earlier place in use.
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
				// The picked date replaces canlendar, which the next getData sends and which each
				// later detail screen receives as riqi.
				canlendar = data.getStringExtra("canlendar");
				kemuer_tab1.setText("   " + canlendar);
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches on every resume, including the return from the date or map screen, so both lists
		// reload with the updated values.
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
						// A failed fix leaves the earlier stored values untouched.
						if (success) {

							latitudeDq = String.valueOf(nlatitude);

							longitudeDq = String.valueOf(nlontitude);

						}
					}

				});
	}

}
