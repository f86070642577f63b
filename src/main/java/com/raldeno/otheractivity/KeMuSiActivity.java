/*
 * Home screen for subject four practice. It holds the question set in AppTools.zongTiMuSi and
 * fetches it through PublicRequest only when that shared field is empty, showing a loading dialog
 * until handler1 gets the response. On every resume it reads the answered ids from CuoTiService
 * and shows the remaining count. Taps on the six entry views open practice, exam, unanswered,
 * wrong-answer or record screens.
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

public class KeMuSiActivity extends BaseActivity implements View.OnClickListener {
	CuoTiService service;
	private TextView weizuoNumber;
	private ImageView mCuoti, mJilu;
	private LinearLayout orkemuyi_ly1, orkemuyi_ly2, orkemuyi_ly3,
			orkemuyi_ly4;
	/**
	 * Starts as the shared AppTools.zongTiMuSi value; null there means the questions still have to
	 * be downloaded.
	 */
	private ArrayList<ZaiXianDaTi> data;
	ArrayList<String> yizuoid;
	/**
	 * A single Intent is reused for the practice and record screens; "suiji" is overwritten on
	 * each practice launch.
	 */
	private Intent intent;
	private String kemuyi, kemusi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orkemuyi);
		data = AppTools.zongTiMuSi;
		intent = new Intent();
		setView();
	}

	/**
	 * Title bar hook from BaseActivity: the left icon closes the screen and the right icon is
	 * hidden.
	 */
	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCenter.setText("科目四");
		mRight.setVisibility(View.GONE);
	}

	private void setView() {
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
	protected void onResume() {
		super.onResume();
		// The fetch happens only while no question set is held, so later resumes skip the network
		// once the handler has stored a set.
		if (data == null) {
			DialogUtil.createLoadingDialog(this, getString(R.string.dialog_isload));
			getDate();
		}
		// Answered ids are re-read on each resume, so the count reflects work done on other
		// screens.
		service = new CuoTiService(this);
		yizuoid = (ArrayList<String>) service.getyizuosi();
		// Example: with 10 answered ids the label reads "(1468/1479)".
		weizuoNumber.setText("(" + (1478 - yizuoid.size()) + "/1479)");
	}

	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 404:
					DialogUtil.dismiss();
					ToastUtil.ToastMe(KeMuSiActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;
				// The loading dialog is dismissed on success and on a "succeed" error; a toast
				// shows "error_desc" for the error case.
				case Constants.ZAIXIANDATISI:
					JSONObject jsonObj1 = new JSONObject(msg.obj.toString());
					int success1 = jsonObj1.getInt("succeed");
					if (success1 == 1) {
						String jsondata = jsonObj1.getString("data");
						data = new ArrayList<>();
						data = JsonUtil
								.instance()
								.fromJson(
										jsondata,
										new TypeToken<ArrayList<ZaiXianDaTi>>() {
										}.getType());
						// Storing into AppTools.zongTiMuSi shares the set with other screens and
						// stops the next resume from fetching again.
						if (data != null)
							AppTools.zongTiMuSi = data;
						DialogUtil.dismiss();
					} else {
						DialogUtil.dismiss();
						ToastUtil.ToastMe(KeMuSiActivity.this,
								jsonObj1.getString("error_desc"),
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

	private void getDate() {
		PublicRequest http = new PublicRequest(handler1);
		String type="1";
		// The type "1" is the only argument besides the context; the response arrives as
		// ZAIXIANDATISI on handler1.
		http.getDaTiSi(this,type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.orkemuyi_ly1:
			intent.setClass(this, ZaiXianDaTiSiActivity.class);
			// ly1 and ly4 open the same practice screen, told apart by "suiji" "1" or "2".
			intent.putExtra("suiji", "1");
			startActivity(intent);
			
			break;
		case R.id.orkemuyi_ly2:
			ToActivityUtil.toProductActivity(this, KaoShiSiActivity.class);
			break;
		case R.id.orkemuyi_ly3:
			ToActivityUtil
					.toProductActivity(this, KeMuSiWeiZuoActivity.class);
			break;
		case R.id.orkemuyi_ly4:
			intent.setClass(this, ZaiXianDaTiSiActivity.class);
			intent.putExtra("suiji", "2");
			startActivity(intent);
			break;
		case R.id.orkemuyi_cuoti_img:
			// The wrong-answer screen opens only when CuoTiService reports at least one id;
			// otherwise a toast says there are none.
			ArrayList<String> cuoid = (ArrayList<String>) CuoTiService.cuotiDatasi();
			if (cuoid.size() == 0) {
				ToastUtil.ToastMe(KeMuSiActivity.this, "暂无错题！",
						Toast.LENGTH_SHORT);
			} else {
				ToActivityUtil
						.toProductActivity(this, ChaKanCuoTiSiActivity.class);
			}
			break;
		case R.id.orkemuyi_jilu_img:
			intent.setClass(this, KaoShiJiLuActivity.class);
			// The record screen gets "page" "4".
			intent.putExtra("page","4");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
