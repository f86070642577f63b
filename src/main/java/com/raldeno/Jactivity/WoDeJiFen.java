/*
 * Shows the user's points screen: a header with the invite QR code and the current point total
 * sits above a pull-to-refresh list of point records, with buttons to go back, transfer points and
 * share the invite code. onCreate reads the cached user id and point value and builds the views.
 * Every onResume shows a loading dialog and sends three requests (QR image, record list, latest
 * points), and all three replies come back through handler1. The handler closes the dialog on any
 * reply and updates the header or the list. The NEWPONIT reply also writes the new point value
 * back into the saved user info.
 */
package com.raldeno.Jactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.adapter.WoDeJiFenaAdapter;
import com.raldeno.data.JiFen;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.otheractivity.JifenzhuanrangActivity;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 功能描述：我的积分
 */
@SuppressLint("HandlerLeak")
public class WoDeJiFen extends Activity implements View.OnClickListener {
	private ImageView iv_left;
	private TextView iv_right, tv_center;
	ImageLoader imageLoader;
	private LinearLayout jifen_HY;
	private PullToRefreshListView myjifen_listView; // 我的积分内部集合
	private ArrayList<JiFen> jiFenlist = new ArrayList<JiFen>(); // 积分的集合
	private WoDeJiFenaAdapter adapter;
	UserInfo info;
	/**
	 * Point total handed to the transfer screen; it stays 0 after each onResume until a NEWPONIT
	 * reply with a non-empty point arrives.
	 */
	double AllJifenNumber = 0;// 积分总数
	private double number = 0;
	private String user_id = "";
	private String point = ""; // 积分
	private JiFen jifenbean;
	private ImageView myjifen_erweima; //邀请码图片
	private TextView myjifen_yaoQingMa; //邀请码
	private TextView myjifen_beilu;//积分倍率
	private TextView myjifen_jifen; //积分
	private Button myjifen_fenXaing_bt; //分享积分
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduceactivity);
		new Title(this);
		user_id = mUserInfo.GetUserInfo(this).getUser().getUser_id();
		point= mUserInfo.GetUserInfo(this).getUser().getPoint();
		initview();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AllJifenNumber = 0;
		number = 0;
		// The dialog opened here is closed by handler1 on the first reply of any kind, including a
		// 404 error.
		DialogUtil.createLoadingDialog(this, getString(R.string.dialog_isload));
		getJIFen();
	}
	private void getJIFen() {
		PublicRequest  http = new PublicRequest(handler1);
		String user_id=	mUserInfo.GetUserInfo(this).getUser().getUser_id();
		http.geWoDeJiFenImage(WoDeJiFen.this,user_id); //获取积分图片
		http.geWoDeJiFen(WoDeJiFen.this, user_id); //积分历史记录
		http.getNewPoint(WoDeJiFen.this,user_id);
	}
	private void initview() {
		tv_center = (TextView) findViewById(R.id.tv_center);
		tv_center.setText("我的积分");
	
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setOnClickListener(this);
		iv_right = (TextView) findViewById(R.id.tv_right);
		iv_right.setOnClickListener(this);
		myjifen_listView = (PullToRefreshListView) findViewById(R.id.myjifen_list);
		// The header is inflated on its own and added with addHeaderView, so it scrolls with the
		// records and stays above whatever adapter handler1 sets later.
		View  view= this.getLayoutInflater().inflate(R.layout.jifen_jilu_head, null);
		jifen_HY =(LinearLayout) view.findViewById(R.id.jifen_HY);
		LinearLayout.LayoutParams lParams_vp = (LinearLayout.LayoutParams) jifen_HY.getLayoutParams();
		// Header size follows the screen width kept in MainActivity at a 5:3 ratio; a width of
		// 1080 gives a height of 1080*3/5 = 648.
		lParams_vp.width =MainActivity.width;
		lParams_vp.height = MainActivity.width*3/5;
		myjifen_erweima = (ImageView) view.findViewById(R.id.myjifen_erweima);
		myjifen_jifen =(TextView) view.findViewById(R.id.myjifen_jifen);
		myjifen_listView.getRefreshableView().addHeaderView(view);
		adapter = new WoDeJiFenaAdapter(WoDeJiFen.this, jiFenlist);
		// Must run after the adapter is created, because case REFRESH calls
		// adapter.notifyDataSetChanged().
		getForumdata(Constants.REFRESH);
		// Shows the cached point value and falls back to "0" when it is null or empty. The NEWPONIT
		// reply replaces this value later.
		if(point!=null&&!point.equals("")){
			myjifen_jifen.setText(point);
		}else{
			myjifen_jifen.setText("0");
		}
		myjifen_yaoQingMa =(TextView) findViewById(R.id.myjifen_yaoQingMa);
		String user_id=	mUserInfo.GetUserInfo(this).getUser().getUser_id();
		// The invite code shown is the user id itself, and the share button later sends this same
		// text.
		myjifen_yaoQingMa.setText(user_id);
		myjifen_beilu =(TextView) findViewById(R.id.myjifen_beilu);
		myjifen_fenXaing_bt = (Button)findViewById(R.id.myjifen_fenXaing_bt); // 分享积分按钮
		myjifen_fenXaing_bt.setOnClickListener(this);
		
	}
	/**
	 * 下拉上啦刷新 接口
	 * @param what REFRESH 刷新，LOAD 加载更多
	 */
	public void getForumdata(int what) {
		PublicRequest  http = new PublicRequest(handler1);
		int page = 1;
		switch (what) {
			case Constants.REFRESH:
				jiFenlist = new ArrayList<JiFen>();
				adapter.notifyDataSetChanged();
				myjifen_listView.setPullToRefreshEnabled(false);
				page = 1;
				break;
			case Constants.LOAD:
				if (jiFenlist == null) {
					return;
				} else {
					// The page number comes from the loaded row count by integer division: 25 rows
					// give page 2, and 9 rows give page 0.
					page = jiFenlist.size() / 10;
				}
				break;
		}
		http.GetForumdatalist(WoDeJiFen.this, page);
		
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.tv_right: // 积分转让
		intent = new Intent(this,JifenzhuanrangActivity.class);
		// The transfer screen receives the total as a double under the key "jifen".
		intent.putExtra("jifen", AllJifenNumber);
		  startActivity(intent);
			break;
		case R.id.myjifen_fenXaing_bt:
			Shares.showShareIncome(WoDeJiFen.this, myjifen_yaoQingMa.getText().toString().trim());
		break;
		}
	}
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JSONObject jsonObj;
			// All JSON parsing sits in one try block, so a malformed reply or a missing key is
			// only printed and leaves the screen as it was.
			try {
				DialogUtil.dismiss();
				switch (msg.what) {
					case 404:
						ToastUtil.ToastMe(WoDeJiFen.this, msg.obj.toString(), Toast.LENGTH_SHORT);
						break;
					case Constants.WODEJIFEN: //积分列表
						jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.getInt("succeed") == 1) {
							String jsondata = jsonObj.getString("data");
							// The parsed list replaces jiFenlist and a new adapter is set on each
							// reply, so the list shows only the rows of this reply rather than
							// adding them to earlier ones.
							jiFenlist = JsonUtil.instance().fromJson(jsondata, 
									new TypeToken<ArrayList<JiFen>>() {}.getType());
							if (jiFenlist != null) {
								adapter = new WoDeJiFenaAdapter(WoDeJiFen.this, jiFenlist);
								myjifen_listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
						break;
					case Constants.WoDeJiFenImage: //邀请码二维码
						jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.getInt("succeed") == 1) {
							JSONObject  jsonObj1 = jsonObj.getJSONObject("data");
							String imageurl = jsonObj1.getString("qrcode_url");
							 // A new ImageLoader is created for each reply to load the QR code
							 // from qrcode_url into the header.
							 imageLoader = new ImageLoader(WoDeJiFen.this);
							 imageLoader.DisplayImage(imageurl, myjifen_erweima);
						}
						break;
					case Constants.NEWPONIT: //最新积分
						jsonObj = new JSONObject(msg.obj.toString());
						if (jsonObj.getInt("succeed") == 1) {
							JSONObject  jsonObj1 = jsonObj.getJSONObject("data");
							JSONObject jsonObj2 = jsonObj1.getJSONObject("user");
							point = jsonObj2.getString("point");
							UserInfo info = mUserInfo.GetUserInfo(WoDeJiFen.this);
							// Writing the point back into the saved user info keeps the value that
							// onCreate reads next time in step with the server.
							info.getUser().setPoint(point);
							mUserInfo.SaveUserInfo(WoDeJiFen.this, info);
							// A non-empty point is shown and parsed into AllJifenNumber;
							// parseDouble throws on non-numeric text, and the catch below only
							// prints that error.
							if(!point.equals("")&&point!=null){
								myjifen_jifen.setText(point);
								AllJifenNumber = Double.parseDouble(point);
							}else{
								myjifen_jifen.setText("0");
							}
						}
						break;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
	
		}
	};
}
