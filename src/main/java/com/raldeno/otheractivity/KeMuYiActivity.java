/*
 * Menu screen that opens the ordered practice, exam, unanswered, wrong-answer and exam-record
 * screens. onCreate takes the question list from the static AppTools.zongTiMu. onResume fetches
 * that list through PublicRequest when it is null, and handler1 stores a parsed list back into
 * AppTools.zongTiMu. Each resume also reads the answered ids from CuoTiService to show the
 * remaining count.
 */
package com.raldeno.otheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.ZaiXianDaTi;
import com.raldeno.db.CuoTiService;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ToActivityUtil;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class KeMuYiActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout orkemuyi_ly1, orkemuyi_ly2, orkemuyi_ly3,
			orkemuyi_ly4;
	private String kemusi, kemuyi;
	private TextView weizuoNumber;
	private ImageView mCuoti, mJilu;
	/**
	 * One Intent is reused for every click, so extras put by earlier clicks, such as "suiji" or
	 * "page", stay on it for later targets.
	 */
	private Intent intent;
	private int timushu;
	CuoTiService service;
	ArrayList<String> yizuoid;
	// 声明一个ArraList存储获取的题目JSON对象
	private ArrayList<ZaiXianDaTi> data;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KeMuYiActivity.this.finish();
			}
		});
		mCenter.setText("科目一");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orkemuyi);
		// May be null; onResume then requests the list.
		data = AppTools.zongTiMu;
		intent = new Intent();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 判断是否获取到题目，若没有进入页面就重新获取请求下题目
		 */
		if (data == null) {
			// handler1 dismisses this dialog on a success, error or 404 reply.
			DialogUtil.createLoadingDialog(this,
					getString(R.string.dialog_isload));
			getDate();
		}
		// 查询未做的题目数量并显示
		service = new CuoTiService(this);
		// Rereads the answered ids on each resume, so the label is refreshed on return; e.g. 100
		// ids shows "(1378/1479)".
		yizuoid = (ArrayList<String>) service.getyizuo();
		weizuoNumber.setText("(" + (1478 - yizuoid.size()) + "/1479)");
	}

	private void initView() {
		orkemuyi_ly1 = (LinearLayout) findViewById(R.id.orkemuyi_ly1);
		orkemuyi_ly2 = (LinearLayout) findViewById(R.id.orkemuyi_ly2);
		orkemuyi_ly3 = (LinearLayout) findViewById(R.id.orkemuyi_ly3);
		orkemuyi_ly4 = (LinearLayout) findViewById(R.id.orkemuyi_ly4);
		weizuoNumber = (TextView) findViewById(R.id.orkemuyi_weizuoNumber);
		mCuoti = (ImageView) findViewById(R.id.orkemuyi_cuoti_img);
		mJilu = (ImageView) findViewById(R.id.orkemuyi_jilu_img);
		orkemuyi_ly1.setOnClickListener(this);
		orkemuyi_ly2.setOnClickListener(this);
		orkemuyi_ly3.setOnClickListener(this);
		orkemuyi_ly4.setOnClickListener(this);
		mCuoti.setOnClickListener(this);
		mJilu.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 顺序练习
		case R.id.orkemuyi_ly1:

			intent.setClass(this, ZaiXianDaTiActivity.class);
			// "2" and "1" pick between the two ZaiXianDaTiActivity modes that the case comments
			// mark.
			intent.putExtra("suiji", "2");
			startActivity(intent);
			break;
		// 考试
		case R.id.orkemuyi_ly2:
			ToActivityUtil.toProductActivity(this, KaoShiActivity.class);
			break;
		// 未做题目
		case R.id.orkemuyi_ly3:
			ToActivityUtil.toProductActivity(this, KeMuYiWeiZuoActivity.class);
			break;
		// 随机练习
		case R.id.orkemuyi_ly4:
			intent.setClass(this, ZaiXianDaTiActivity.class);
			intent.putExtra("suiji", "1");
			startActivity(intent);
			break;
		// 错题
		case R.id.orkemuyi_cuoti_img:
			// The wrong-answer screen opens only when CuoTiService reports at least one id;
			// otherwise a toast is shown.
			ArrayList<String> cuoid = (ArrayList<String>) CuoTiService
					.cuotiData();
			if (cuoid.size() == 0) {
				ToastUtil.ToastMe(this, "暂无错题！", Toast.LENGTH_SHORT);
			} else {
				ToActivityUtil.toProductActivity(this,
						ChaKanCuoTiActivity.class);
			}
			break;
		// 考试纪录
		case R.id.orkemuyi_jilu_img:
			intent.setClass(this, KaoShiJiLuActivity.class);
			intent.putExtra("page", "1");
			startActivity(intent);
			break;
		}
	}

	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				JSONObject jsonObj1;
				switch (msg.what) {
				case Constants.ZAIXIANDATI:
					// 获取题目请求
					jsonObj1 = new JSONObject(msg.obj.toString());
					if (jsonObj1.getInt("succeed") == 1) {
						String jsondata = jsonObj1.getString("data");
						// The parsed list replaces data but is copied to AppTools.zongTiMu only
						// when it is not null; a null result leaves data null, so the next resume
						// requests the list again.
						data = new ArrayList<ZaiXianDaTi>();
						data = JsonUtil.instance().fromJson(jsondata,
								new TypeToken<ArrayList<ZaiXianDaTi>>() {

								}.getType());
						if (data != null) {
							AppTools.zongTiMu = data;
						}
						DialogUtil.dismiss();
					} else {
						DialogUtil.dismiss();
						ToastUtil.ToastMe(KeMuYiActivity.this,
								jsonObj1.getString("error_desc"),
								Toast.LENGTH_SHORT);
					}
					break;
				case 404:
					DialogUtil.dismiss();
					ToastUtil.ToastMe(KeMuYiActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	};

	/**
	 * Requests the questions with type "1"; the reply comes back to handler1 as ZAIXIANDATI.
	 */
	private void getDate() {
		PublicRequest http = new PublicRequest(handler1);
		String type = "1";
		http.getDaTi(this, type);
	}
}
