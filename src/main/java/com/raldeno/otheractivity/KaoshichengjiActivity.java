package com.raldeno.otheractivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.KaoShiYi;
import com.raldeno.db.CuoTiService;
import com.raldeno.tools.shijianbianhuan;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the score and time passed in by the launching intent, and for page "1" or "4" first saves
 * them as a new record.
 */
public class KaoshichengjiActivity extends BaseActivity {
	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText("考试成绩");
		mRight.setVisibility(View.GONE);
	}

	private ImageView fenxiang;
	private TextView tv_chengji;
	private TextView tv_shijian;
	private int chengji;
	private int shijian;
	private RelativeLayout rl_chengji;
	private String page = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaoshichengji);
		Intent intent = getIntent();
		this.page = intent.getStringExtra("page");
		// A missing "chengji" or "shijian" extra becomes 0, and that 0 is what gets saved.
		this.chengji = intent.getIntExtra("chengji", 0);
		this.shijian = intent.getIntExtra("shijian", 0);
		// The "page" extra must be present, because equals is called on it directly. "1" saves
		// through insertKaoShiYi and "4" through insertKaoShiSi. Any other value only displays the
		// result. A screen recreated from saved state (e.g. after a rotation) saves nothing again.
		if (savedInstanceState == null) {
			if (page.equals("1")) {
				seveDataYi();
			} else if (page.equals("4")) {
				seveDataSi();
			}
		}
		// setview must run before setim, because setim uses rl_chengji and setview is where it is
		// assigned.
		setview();
		setim(this.chengji);

	}

	/**
	 * A score of 90 or more gets the pass background, so 89 still gets the fail one.
	 */
	private void setim(int chengji2) {
		if (chengji2 > 89) {
			rl_chengji.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.tongguo_bengjin1));
		} else {
			rl_chengji.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.weitongguo_beijing));
		}

	}

	private shijianbianhuan bianhuan;

	private void setview() {
		this.tv_chengji = (TextView) findViewById(R.id.tv_chengji);
		this.tv_shijian = (TextView) findViewById(R.id.tv_shijian);
		this.fenxiang = (ImageView) findViewById(R.id.im_fenxiang);
		this.rl_chengji = (RelativeLayout) findViewById(R.id.rl_chengji);
		tv_chengji.setText(this.chengji + "");
		bianhuan = new shijianbianhuan(shijian);
		tv_shijian.setText(bianhuan.shijianzhuanhuan());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.kaoshichengji, menu);
		return true;
	}

	/**
	 * Inserts a new row; onCreate calls it only on the first creation, not on a recreation.
	 */
	private void seveDataYi() {

		// 获取时间
		Date nowdata = new Date();
		// The pattern has two spaces between date and time. seveDataSi uses four, so the two
		// tables store differently spaced dates.
		SimpleDateFormat fomt = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		String riqi = fomt.format(nowdata);
		CuoTiService kaoshiyiservice = new CuoTiService(this);
		KaoShiYi kaoshiyi = new KaoShiYi();
		kaoshiyi.setChengji(String.valueOf(chengji));
		kaoshiyi.setRiqi(riqi);
		kaoshiyi.setUse_time(String.valueOf(shijian));
		kaoshiyiservice.insertKaoShiYi(kaoshiyi);
	}

	private void seveDataSi() {

		// 获取时间
		Date nowdata = new Date();
		SimpleDateFormat fomt = new SimpleDateFormat("yyyy-MM-dd    HH:mm");
		String riqi = fomt.format(nowdata);
		CuoTiService kaoshiyiservice = new CuoTiService(this);
		KaoShiYi kaoshiyi = new KaoShiYi();
		kaoshiyi.setChengji(String.valueOf(chengji));
		kaoshiyi.setRiqi(riqi);
		kaoshiyi.setUse_time(String.valueOf(shijian));
		// Only the page "4" path reports success or failure.
		if (kaoshiyiservice.insertKaoShiSi(kaoshiyi))
			Toast.makeText(KaoshichengjiActivity.this, "添加成功", Toast.LENGTH_LONG).show();
		else
			Toast.makeText(KaoshichengjiActivity.this, "添加失败", Toast.LENGTH_LONG).show();
	}

}
