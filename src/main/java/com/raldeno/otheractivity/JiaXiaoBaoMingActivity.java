/*
 * Lists courses fetched from the server, filtered by a licence type (type1), a hukou type (type2)
 * and the user's coordinates. Each filter is picked from a drop-down popup. onStart asks
 * MyApplication for a location fix. onResume falls back to the AppTools coordinates when none are
 * set and fetches only while the list is empty. Each filter choice that differs from the current
 * value sends a new request, and handler parses the reply into tempdata and hands it to
 * kechenAdapter.
 */
package com.raldeno.otheractivity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.MyApplication;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.KechenAdapter;
import com.raldeno.adapter.PopFragmentAdapter;
import com.raldeno.data.Kecheng;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 驾校在线报名
 * 
 */
public class JiaXiaoBaoMingActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Licence and hukou codes share the values "1" and "2"; only the field they go into, type1 or
	 * type2, tells them apart in the request.
	 */
	public static String C1JIAZHAO = "1";
	public static String C2JIAZHAO = "2";
	public static String BENDIHUKOU = "1";
	public static String WAIDIHUKOU = "2";
	/**
	 * Static and overwritten by every onCreate from the vip extra; it is null when the extra is
	 * missing.
	 */
	public static String vip="";
	private ListView lv_kecheng;
	private KechenAdapter kechenAdapter;
	private TextView tv_hukou, tv_jiazhao;
	/**
	 * Kept as strings; null until the onStart location callback or the onResume fallback fills
	 * them.
	 */
	String shop_latitude,shop_longitude;
	private PopupWindow window;
	private int count =20;
	/**
	 * The defaults match the first entries of jiazhao and hukou, so picking the first option
	 * straight away sends no request.
	 */
	String type1=C1JIAZHAO;
	String type2=BENDIHUKOU;
	ArrayList<String> jiazhao = new ArrayList<String>();
	ArrayList<String> hukou = new ArrayList<String>();
	/**
	 * The same list object the adapter holds until the handler swaps in a parsed list; whether it
	 * is empty decides if onResume fetches.
	 */
	ArrayList<Kecheng> tempdata = new ArrayList<Kecheng>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zaixianbaoming);
		vip=getIntent().getStringExtra("vip");
		intview();
		setdata();
		
	}

	private void intview() {
		lv_kecheng=(ListView) findViewById(R.id.lv_kecheng);
		kechenAdapter=new KechenAdapter(this);
		// The adapter starts on the empty tempdata, so the list shows nothing until the first
		// reply.
		kechenAdapter.setData(tempdata);
		lv_kecheng.setAdapter(kechenAdapter);
		tv_hukou=(TextView) findViewById(R.id.tv_hukouleixin);
		tv_jiazhao=(TextView) findViewById(R.id.tv_leixin);
		tv_hukou.setOnClickListener(this);
		tv_jiazhao.setOnClickListener(this);
	
	}
	/**
	 * Order matters: positions 0 and 1 in these lists map to C1/C2 and to BENDIHUKOU/WAIDIHUKOU in
	 * the click listeners.
	 */
	private void setdata(){
		jiazhao.add("c1手动挡");
		jiazhao.add("c2自动挡");
		hukou.add("本地户口");
		hukou.add("外地户口");
	}
	
	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("VIP无忧消费");
		mRight.setVisibility(View.GONE);
		
	}
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case 404:
					DialogUtil.dismiss();
					ToastUtil.ToastMe(JiaXiaoBaoMingActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;
				// Both this and the 404 case dismiss the loading dialog opened in onResume.
				case Constants.KECHENG:
					DialogUtil.dismiss();
					JSONObject jsonObj1 = new JSONObject(msg.obj.toString());

					if (jsonObj1.getInt("succeed") == 1) {
						String jsondata = jsonObj1.getString("data");
						// Gson builds a new list from the data array; tempdata now points to it
						// rather than to the list the adapter was first given.
						tempdata = JsonUtil.instance()
								.fromJson(
										jsondata,
										new TypeToken<ArrayList<Kecheng>>() {
										}.getType());
						if (tempdata != null) {
							kechenAdapter.setData(tempdata);
							kechenAdapter.notifyDataSetChanged();
							

						} else {
							// No list: onResume asks again while tempdata stays empty.
							tempdata = new ArrayList<Kecheng>();
							ToastUtil.ToastMe(JiaXiaoBaoMingActivity.this,
									jsonObj1.getString("error_desc"),
									Toast.LENGTH_SHORT);

						}
					} else {
						// When the flag is not 1, the whole raw reply text is shown, not just
						// error_desc.
						ToastUtil.ToastMe(JiaXiaoBaoMingActivity.this, msg.obj.toString(),
								Toast.LENGTH_SHORT);
					}

				}

			} catch (JSONException e) {
				// Only JSONException is caught here; the list and adapter keep their earlier
				// contents.
				e.printStackTrace();
			}

		};
	};

	@Override
	public void onClick(View v) {
		// BaseActivity gets each click first; only the two filter labels are handled below.
		super.onClick(v);
		switch (v.getId()) {
		

		case R.id.tv_leixin:// 驾照类型
			upwidow(tv_jiazhao, 1);

			break;
		case R.id.tv_hukouleixin:// 户口类型

			upwidow(tv_hukou, 2);

			break;

		}
	}

	private void upwidow(TextView tv, int i) {
		// Closes any earlier popup, so switching between the two filters never stacks windows.
		if (window != null)
			window.dismiss();
		ArrayList<String> list = new ArrayList<String>();
		if (i == 1) {
			list = jiazhao;
		} else {
			list = hukou;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.citypop, null);
		view.setBackgroundResource(R.color.yy_bg);
		// A new window and adapter are built on each call; the list is the shared jiazhao or hukou
		// instance, so its positions match the listeners.
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		ListView listView = (ListView) view.findViewById(R.id.city_pop_list);
		PopFragmentAdapter ListAdapter = new PopFragmentAdapter(this, list,
				inflater);
		listView.setAdapter(ListAdapter);
		if (i == 1) {
			listView.setOnItemClickListener(jiazhaoClickListener);
		} else {
			listView.setOnItemClickListener(hukouClickListener);
		}

		// A focusable popup takes touch and key input, so Back closes it before the activity.
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		window.setBackgroundDrawable(new ColorDrawable(0x99000000));
		// Anchored below the label that was tapped.
		window.showAsDropDown(tv);

	}

	AdapterView.OnItemClickListener jiazhaoClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			tv_jiazhao.setText(jiazhao.get(position));
			// Example: type1 is "1" and the user picks position 1, so type1 becomes "2" and one
			// request is sent; picking position 1 again sends nothing.
			switch (position) {
			case 0:
				if (!type1.equals(C1JIAZHAO)) {
					type1 = C1JIAZHAO;
					getKecheng(Constants.JIAOLIAN, true);
				}
				break;
			case 1:
				if (!type1.equals(C2JIAZHAO)) {
					type1 = C2JIAZHAO;
					getKecheng(Constants.JIAOLIAN, true);
				}
				break;
			}

			kechenAdapter.notifyDataSetChanged();
			window.dismiss();
		}
	};
	

	

	AdapterView.OnItemClickListener hukouClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			tv_hukou.setText(hukou.get(position));
			// Any position other than 0 counts as WAIDIHUKOU.
			if (position == 0) {
				if (!type2.equals(BENDIHUKOU)) {
					type2 = BENDIHUKOU;
					getKecheng(Constants.JIAOLIAN, true);
				}
			} else {
				if (!type2.equals(WAIDIHUKOU)) {
					type2 = WAIDIHUKOU;
					getKecheng(Constants.JIAOLIAN, true);
				}
			}
			
			window.dismiss();
		}
	};

	private void getKecheng(int what, boolean ishowdialog) {

		PublicRequest http = new PublicRequest(handler);
		// Always sends the current type1, type2 and coordinates; the reply is handled by handler.
		http.getkecheng(this,type1,type2,shop_longitude,shop_latitude);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fallback applies only while both are null, so a fix already delivered by the
		// callback registered in onStart is kept.
		if (shop_longitude == null && shop_latitude == null) {
			shop_latitude = AppTools.LATITUDE;
			shop_longitude = AppTools.LONGITUDE;
		}
		if (tempdata.size() == 0) {
			// The dialog is closed by either reply branch in handler; once the list has items,
			// both the dialog and the request are skipped.
			DialogUtil.createLoadingDialog(this, getString(R.string.dialog_isload));
			getKecheng(Constants.JIAOLIAN, false);
		}
	}

	// 获取定位
	@Override
	protected void onStart() {
		super.onStart();
		((MyApplication) getApplication()).getmyLocation(new MyApplication.myLocation() {
			@Override
			public void result(double nlatitude, double nlontitude,
					boolean success) {
				// On failure the old coordinates stay, which may be the AppTools fallback.
				if (success) {
					shop_latitude = nlatitude + "";
					shop_longitude = nlontitude + "";
				}
			}
		});

	}
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		
		// Results other than RESULT_OK, and request codes other than 10003, are ignored.
		if (arg1 == RESULT_OK) {
			switch (arg0) {
			case 10003:
				finish();
				break;
			
			}
		}

	}

	
	
}
