/*
 * Lets the user pick a day on a RiliView calendar and returns it to the caller. The header arrows
 * ask RiliView to move back or forward one month, and each call returns a "year-month" string that
 * is split into the two labels. Tapping today or a later day returns it as "yyyy-MM-dd" under the
 * extra "canlendar" with RESULT_OK and closes the screen. Tapping an earlier day opens a warning
 * dialog instead.
 */
package com.raldeno.otheractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.view.RiliView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RiLiActivity extends BaseActivity {
	private SimpleDateFormat format;
	public Date date;
	private RiliView riliView;
	private ImageButton next;
	private ImageButton par;
	private TextView year, mon;
	private GridView gridView;
	private View mView1;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mCenter.setText("请选择日期");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ri_li);
		initView();
	}

	private void initView() {
		riliView = (RiliView) findViewById(R.id.calendar);
		par = (ImageButton) findViewById(R.id.calendarLeft);
		mon = (TextView) findViewById(R.id.calendarCenter1);
		year = (TextView) findViewById(R.id.calendarCenter2);
		next = (ImageButton) findViewById(R.id.calendarRight);
		// The text before the dash is shown as the year and the text after it as the month. The
		// same split is repeated after each arrow click.
		String[] ya = riliView.getYearAndmonth().split("-");
		year.setText(ya[0]);
		mon.setText(ya[1]);
		riliView.setOnItemClickListener(new calendarItemClickListener());

		// 事件监听
		par.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] ya = riliView.clickLeftMonth().split("-");
				year.setText(ya[0]);
				mon.setText(ya[1]);
			}
		});
		// 事件监听
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] ya = riliView.clickRightMonth().split("-");
				year.setText(ya[0]);
				mon.setText(ya[1]);
			}
		});

	}

	class calendarItemClickListener implements RiliView.OnItemClickListener {
		@Override
		public void OnItemClick(Date date) {
			// The tapped date is stored in the public field even when it is later rejected as
			// past.
			RiLiActivity.this.date = date;
			// The fixed-width pattern zero-pads month and day, so month 9 becomes 09 and the
			// strings sort in calendar order. That ordering is what allows the plain string
			// compare below.
			SimpleDateFormat fomt = new SimpleDateFormat("yyyy-MM-dd");
			String riqi = fomt.format(date);

			Date nowdata = new Date();
			fomt.format(date);

			// The days are compared, so today or a later day is accepted. An earlier day shows the
			// warning and keeps the picker open.
			if (riqi.compareTo(fomt.format(nowdata)) < 0) {
				getDiaLog();

			} else {
				Toast.makeText(RiLiActivity.this, "您选择的日期是：" + riqi,
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("canlendar", riqi);
				// The caller reads the chosen day in onActivityResult under the key "canlendar".
				setResult(RESULT_OK, intent);
				RiLiActivity.this.finish();

			}

		}
	}

	// 弹框用于判断被点的日期是否小于今天或等于今天
	private void getDiaLog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The layout is inflated without a parent because the builder takes it as the dialog's
		// content view.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_jianlou,
				null);
		builder.setView(view);
		TextView text = (TextView) view.findViewById(R.id.title);
		text.setText("请选择今天或今天之后的日期");
		Button commit = (Button) view.findViewById(R.id.resend_btn);
		final Dialog dialog = builder.create();
		dialog.show();
		// Taps outside the dialog do not close it, so the user must press the button to dismiss
		// it.
		dialog.setCanceledOnTouchOutside(false);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismissing only closes the warning, so the calendar stays open for another
				// choice.
				dialog.dismiss();
			}
		};
		commit.setOnClickListener(listener);
	}
}
