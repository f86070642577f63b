/*
 * Runs a timed 100-question mock exam and hands the final score and elapsed seconds to a results
 * screen. onCreate draws the question set from AppTools.zongTiMu with initData, binds views,
 * renders question start with setData, then starts a one-second countdown Runnable. Option clicks
 * route by question type: type "1" to isData, type "2" to chouseData, and anything else toggles
 * booleanList until the OK button submits. Every path advances start and calls setData again, and
 * setData shows the completion dialog once start reaches 100. The number, condati and start fields
 * are shared by all these handlers.
 */
package com.raldeno.otheractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.MainActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.ZaiXianDaTi;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

public class KaoShiActivity extends BaseActivity implements View.OnClickListener {

	private Button up_bt, ok_bt, next_bt;

	private TextView tiMu, tv_a, tv_b, dati_txta, dati_txtb, dati_txtc,
			dati_txtd;
	private LinearLayout dati_lya, dati_lyb, dati_lyc, dati_lyd;
	private LinearLayout dati_lyjiexi; // 解析
	private ImageView dati_imga, dati_imgb, dati_imgc, dati_imgd, dati_timuImage;
	/**
	 * Set to true when the user picks "continue" on the failure dialog; it stops that dialog from
	 * reappearing and changes the completion title.
	 */
	private boolean condati = false;
	private TextView true_daan, my_daan, jiexi_daan;
	/**
	 * Multiple-choice answer built from booleanList when OK is pressed, e.g. "1,3".
	 */
	String daan = "";
	private boolean isClickOk = false;

	/**
	 * Index into dan of the current question; 0..99 are questions, and 100 means the exam is
	 * finished.
	 */
	int start = 0;

	String rightDaan = "";
	/**
	 * Score: starts at 100 and loses one point per wrong answer, so the eleventh mistake drops it
	 * to 89, below the pass line of 90.
	 */
	int number = 100;
	private ArrayList<ZaiXianDaTi> dan;
	/**
	 * Four toggles for options A–D, used only by multiple-choice questions; reset to four falses
	 * after each OK submission.
	 */
	ArrayList<Boolean> booleanList;
	ImageLoader imageLoader;

	// 在线模拟考试视图
	private ProgressBar pb_jishi;
	private TextView tv_time; // 计时器,时间
	/**
	 * Starting values give a 45-minute countdown: the first tick turns 44:60 into 44:59.
	 */
	private int secondsLeft = 60;
	private int minutesLeft = 44;
	/**
	 * Seconds since the exam started; drives the progress bar and is passed on as the time taken.
	 */
	private int elapsedTicks = 0;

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
		mCenter.setText("模拟考试");

		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zai_xain_da_ti);
		dan = new ArrayList<ZaiXianDaTi>();
		booleanList = new ArrayList<Boolean>();
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);

		// initData must fill dan and initView must bind the views before setData reads both;
		// setView binds the timer views before the first tick, which comes one second later.
		initData();
		initView();
		setData(dan, start);
		setView();

		handler.postDelayed(runnable, 1000);
	}

	/**
	 * Renders question start: sizes the picture, shows or hides it, clears checkmarks, switches
	 * the layout by type, then fills the stem and option texts and stores the expected answer in
	 * rightDaan.
	 */
	private void setData(ArrayList<ZaiXianDaTi> dan, int start) {
		LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) dati_timuImage.getLayoutParams();
		// The question picture is as wide as MainActivity.width and half as tall, a 2:1 box.
		Params.width = MainActivity.width;
		Params.height = MainActivity.width / 2;
		// Guards dan.get, since index 100 is one past the last question.
		if (start < 100) {
			if (dan.get(start).getImgurl() == null
					|| dan.get(start).getImgurl().toString().equals("")) {
				dati_timuImage.setVisibility(View.GONE);
			} else {
				dati_timuImage.setVisibility(View.VISIBLE);
				imageLoader = new ImageLoader(this);
				imageLoader.DisplayImage(dan.get(start).getImgurl(),
						dati_timuImage);
			}
			SetImageResource();
		}
		if (start == 100) {
			setlogwan();
		} else {
			// Type "1" is true/false: the A/B labels are blanked, the C/D rows hidden, and the A/B
			// texts replaced by "correct"/"wrong" further down.
			if (dan.get(start).getType().equals("1")) {

				tv_a.setText("");
				tv_b.setText("");
				ok_bt.setVisibility(View.GONE);

				dati_lyc.setVisibility(View.GONE);
				dati_lyd.setVisibility(View.GONE);
			} else if (dan.get(start).getType().equals("2")) {
				ok_bt.setVisibility(View.GONE);
				tv_a.setText("A");
				tv_b.setText("B");
				dati_lyc.setVisibility(View.VISIBLE);
				dati_lyd.setVisibility(View.VISIBLE);
			} else if (dan.get(start).getType().equals("3")) {
				ok_bt.setVisibility(View.VISIBLE);
			}

			rightDaan = dan.get(start).getAnswer();
			tiMu.setText("(" + (start + 1) + ")." + dan.get(start).getContent());
			// An empty A or B text leaves the view showing the previous question's text.
			if (dan.get(start).getA() != null && !dan.get(start).getA().equals(""))
				if (dan.get(start).getType().equals("1")) {
					dati_txta.setText("正确");
				} else {
					dati_txta.setText(dan.get(start).getA());
				}
			if (dan.get(start).getB() != null && !dan.get(start).getB().equals(""))
				if (dan.get(start).getType().equals("1")) {
					dati_txtb.setText("错误");
				} else
					dati_txtb.setText(dan.get(start).getB());
			// C and D rows are hidden whenever their text is empty, overriding the visibility
			// chosen by type above.
			if (dan.get(start).getC() == null || dan.get(start).getC().equals(""))
				dati_lyc.setVisibility(View.GONE);
			else
				dati_txtc.setText(dan.get(start).getC());
			if (dan.get(start).getD() == null || dan.get(start).getD().equals(""))
				dati_lyd.setVisibility(View.GONE);
			else
				dati_txtd.setText(dan.get(start).getD());

		}
	}

	/**
	 * Builds the non-cancelable completion dialog; its button opens KaoshichengjiActivity with
	 * page "1", the score and the elapsed seconds, then closes this screen.
	 */
	private void setlogwan() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.wangchengdati,
				null);
		builder.setView(view);
		TextView title = (TextView) view.findViewById(R.id.title_wan);
		// After the user chose to continue past a failure, the pass message is replaced by a
		// string resource.
		if (condati) {
			title.setText(getString(R.string.chuti));
		} else {
			title.setText("恭喜，考试通过");
		}
		Button wan = (Button) view.findViewById(R.id.wan_btn);
		wan.setText(getString(R.string.chuti3));
		final Dialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						KaoshichengjiActivity.class);
				intent.putExtra("page", "1");
				intent.putExtra("chengji", number);
				intent.putExtra("shijian", elapsedTicks);
				startActivity(intent);
				finish();
			}
		};
		wan.setOnClickListener(listener);
	}

	private void initView() {
		dati_timuImage = (ImageView) findViewById(R.id.dati_timuImage);
		dati_lyjiexi = (LinearLayout) findViewById(R.id.dati_lyjiexi);
		true_daan = (TextView) findViewById(R.id.true_daan);
		my_daan = (TextView) findViewById(R.id.my_daan);
		jiexi_daan = (TextView) findViewById(R.id.jiexi_daan);

		tiMu = (TextView) findViewById(R.id.dati_timu);

		dati_lya = (LinearLayout) findViewById(R.id.dati_lya);
		dati_lyb = (LinearLayout) findViewById(R.id.dati_lyb);
		dati_lyc = (LinearLayout) findViewById(R.id.dati_lyc);
		dati_lyd = (LinearLayout) findViewById(R.id.dati_lyd);
		dati_lya.setOnClickListener(this);
		dati_lyb.setOnClickListener(this);
		dati_lyc.setOnClickListener(this);
		dati_lyd.setOnClickListener(this);

		tv_a = (TextView) findViewById(R.id.tv_a);
		tv_b = (TextView) findViewById(R.id.tv_b);
		dati_txta = (TextView) findViewById(R.id.dati_txta);
		dati_txtb = (TextView) findViewById(R.id.dati_txtb);
		dati_txtc = (TextView) findViewById(R.id.dati_txtc);
		dati_txtd = (TextView) findViewById(R.id.dati_txtd);

		dati_imga = (ImageView) findViewById(R.id.dati_imga);
		dati_imgb = (ImageView) findViewById(R.id.dati_imgb);
		dati_imgc = (ImageView) findViewById(R.id.dati_imgc);
		dati_imgd = (ImageView) findViewById(R.id.dati_imgd);
		dati_imga.setOnClickListener(this);
		dati_imgb.setOnClickListener(this);
		dati_imgc.setOnClickListener(this);
		dati_imgd.setOnClickListener(this);

		up_bt = (Button) findViewById(R.id.dati_bt1);
		up_bt.setVisibility(View.GONE);
		ok_bt = (Button) findViewById(R.id.dati_bt2);
		ok_bt.setEnabled(true);
		next_bt = (Button) findViewById(R.id.dati_bt3);
		next_bt.setVisibility(View.GONE);

		ok_bt.setOnClickListener(this);
		next_bt.setOnClickListener(this);
	}

	/**
	 * Splits the full question pool by type into AppTools.PANDUAN, DANXUAN and DUOXUAN, then draws
	 * 70 single-choice and 30 true/false questions into dan without repeats. The pool must hold at
	 * least 70 of type "2" and 30 of type "1".
	 */
	private void initData() {

		ArrayList<ZaiXianDaTi> TiMu = AppTools.zongTiMu;
		ArrayList<ZaiXianDaTi> DanXuan = new ArrayList<ZaiXianDaTi>();
		ArrayList<ZaiXianDaTi> DuoXuan = new ArrayList<ZaiXianDaTi>();
		ArrayList<ZaiXianDaTi> PanDuan = new ArrayList<ZaiXianDaTi>();
		if (TiMu.size() != 0) {

			for (int j = 0; j < TiMu.size(); j++) {
				if (TiMu.get(j).getType().equals("1")) {
					PanDuan.add(TiMu.get(j));
				} else if (TiMu.get(j).getType().equals("2")) {
					DanXuan.add(TiMu.get(j));
				} else if (TiMu.get(j).getType().equals("3")) {
					DuoXuan.add(TiMu.get(j));
				}
			}
			AppTools.DANXUAN = DanXuan;
			AppTools.DUOXUAN = DuoXuan;
			AppTools.PANDUAN = PanDuan;

		}

		// Swap-remove draw: with [A,B,C,D] and suiji 1, B is taken, D overwrites index 1 and the
		// last slot is dropped, leaving [A,D,C], so no question is picked twice.
		for (int a = 0; a < 70; a++) {
			int suiji = (int) (Math.random() * (DanXuan.size()));
			dan.add(DanXuan.get(suiji));
			DanXuan.set(suiji, DanXuan.get(DanXuan.size() - 1));
			DanXuan.remove(DanXuan.size() - 1);
		}

		// True/false questions follow the single-choice ones, so indices 70..99 are type "1".
		for (int b = 0; b < 30; b++) {
			int su = (int) (Math.random() * PanDuan.size());
			dan.add(PanDuan.get(su));

			PanDuan.set(su, PanDuan.get(PanDuan.size() - 1));
			PanDuan.remove(PanDuan.size() - 1);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.dati_lya:

			if (dan.get(start).getType().equals("1")) {
				String danxuan = "1";
				isData(danxuan);
			} else if (dan.get(start).getType().equals("2")) {
				String danxuan = "1";
				chouseData(danxuan);
			} else {
				// Multiple choice: each tap flips option A between the ticked and unticked icon
				// and records the state in booleanList.
				if (booleanList.get(0) == false) {
					dati_imga.setImageResource(R.drawable.duihao5);
					booleanList.set(0, true);
				} else {
					dati_imga.setImageResource(R.drawable.duihao4);
					booleanList.set(0, false);
				}
			}

			break;

		case R.id.dati_lyb:
			if (dan.get(start).getType().equals("1")) {
				String danxuan = "2";
				isData(danxuan);
			} else if (dan.get(start).getType().equals("2")) {
				String danxuan = "2";
				chouseData(danxuan);
			} else {
				if (booleanList.get(1) == false) {
					dati_imgb.setImageResource(R.drawable.duihao5);
					booleanList.set(1, true);
				} else {
					dati_imgb.setImageResource(R.drawable.duihao4);
					booleanList.set(1, false);
				}
			}

			break;

		// Rows C and D are hidden for true/false questions, so only single and multiple choice
		// reach this case.
		case R.id.dati_lyc:
			if (dan.get(start).getType().equals("2")) {
				String danxuan = "3";
				chouseData(danxuan);
			} else {
				if (booleanList.get(2) == false) {
					dati_imgc.setImageResource(R.drawable.duihao5);
					booleanList.set(2, true);
				} else {
					dati_imgc.setImageResource(R.drawable.duihao4);
					booleanList.set(2, false);
				}
			}

			break;

		case R.id.dati_lyd:
			if (dan.get(start).getType().equals("2")) {
				String danxuan = "4";
				chouseData(danxuan);
			} else {
				if (booleanList.get(3) == false) {
					dati_imgd.setImageResource(R.drawable.duihao5);
					booleanList.set(3, true);
				} else {
					dati_imgd.setImageResource(R.drawable.duihao4);
					booleanList.set(3, false);
				}
			}

			break;
		// Submits a multiple-choice answer by joining the ticked option numbers, e.g. A and C
		// ticked give "1,3," and then "1,3", and comparing that to rightDaan.
		case R.id.dati_bt2:
			if (!isClickOk) {
				for (int j = 0; j < booleanList.size(); j++) {
					if (booleanList.get(j) == true) {
						daan += (j + 1) + ",";
					}
				}
				// With nothing ticked the answer stays empty, so it counts as wrong unless
				// rightDaan is also empty.
				if (daan.equals("")) {
					daan = "";
					Toast.makeText(this, "自动放弃选择答案", Toast.LENGTH_SHORT).show();
				} else {
					// 截取掉最后一个逗号
					daan = daan.substring(0, daan.length() - 1);
				}
				
				SetImageResource();

				if (daan.equals(rightDaan)) {

					// start is capped at 100 here; setData(dan, 100) then shows the completion
					// dialog.
					if (start < 100) {
						start++;
					}
					else if (start == 100) {
						Toast.makeText(this, "最后一道题", Toast.LENGTH_SHORT).show();
					}

					SetImageResource();
					booleanList.clear();
					booleanList.add(false);
					booleanList.add(false);
					booleanList.add(false);
					booleanList.add(false);
					isClickOk = false;
					daan = "";
					setData(dan, start);
				} else {

					// A wrong answer costs a point; the failure dialog is shown only while the
					// user has not already chosen to continue.
					number--;
					if (number < 90 && !condati) {
						getDiaLog();
					}
					start++;
					booleanList.clear();
					booleanList.add(false);
					booleanList.add(false);
					booleanList.add(false);
					booleanList.add(false);
					isClickOk = false;
					daan = "";
					setData(dan, start);

				}

			}

			break;

		default:
			break;
		}
	}

	/**
	 * Failure dialog: "continue" sets condati and closes it, while "exit" finishes the activity
	 * without showing results.
	 */
	private void getDiaLog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_jianlou_t, null);
		builder.setView(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		Button commit = (Button) view.findViewById(R.id.resend_btns);
		commit.setText("退出考试");
		Button cancle = (Button) view.findViewById(R.id.resend_btc);
		cancle.setText("继续答题");
		title.setText("本次考试不及格！");
		final Dialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {

				case R.id.resend_btc:
					condati = true;
					dialog.dismiss();
					break;
				case R.id.resend_btns:
					finish();
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
		commit.setOnClickListener(listener);
		cancle.setOnClickListener(listener);

	}

	/**
	 * Resets all four option icons to the unticked image.
	 */
	private void SetImageResource() {
		dati_imga.setImageResource(R.drawable.duihao4);
		dati_imgb.setImageResource(R.drawable.duihao4);
		dati_imgc.setImageResource(R.drawable.duihao4);
		dati_imgd.setImageResource(R.drawable.duihao4);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so the Runnable does not keep posting itself or touch views after
		// the activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private void setView() {
		pb_jishi = (ProgressBar) findViewById(R.id.pb_jishi);
		tv_time = (TextView) findViewById(R.id.tv_jishi);
	}

	/**
	 * Scores a single-choice tap: danxuan2 is the option number "1"–"4" compared with rightDaan,
	 * and either way the exam moves to the next question.
	 */
	private void chouseData(String danxuan2) {

		if (danxuan2.equals(rightDaan)) {

			if (start < 100) {
				start++;
				setData(dan, start);
				booleanList.clear();
				SetImageResource();
				daan = "";
			} else if (start == 100) {
				ToastUtil.ToastMe(this, "考试结束。", Toast.LENGTH_SHORT);
				setlogwan();
			}

		} else {
			number--;
			if (number < 90 && !condati) {
				getDiaLog();
			}
			if (start < 100) {
				start++;
				setData(dan, start);
			} else if (start == 100) {
				ToastUtil.ToastMe(this, "考试结束。", Toast.LENGTH_SHORT);
				setlogwan();
			}
		}

	}

	/**
	 * Scores a true/false tap, where row A sends "1" and row B "2"; right and wrong both move to
	 * the next question.
	 */
	private void isData(String danxuan2) {

		if (danxuan2.equals(rightDaan)) {

			if (start < 100) {
				start++;
				booleanList.clear();
				SetImageResource();
				daan = "";
				setData(dan, start);
			} else if (start == 100) {
				ToastUtil.ToastMe(this, "考试结束。", Toast.LENGTH_SHORT);
			}

		} else {
			number--;
			if (number < 90 && !condati) {
				getDiaLog();
			}
			if (start < 100) {
				start++;
				setData(dan, start);
			} else if (start == 100) {
				ToastUtil.ToastMe(this, "考试结束。", Toast.LENGTH_SHORT);
			}
		}
	}

	// 在线模拟考试的倒计时
	Handler handler = new Handler();
	/**
	 * Ticks once per second, counts down minutes and seconds, and finishes the activity when both
	 * reach zero. The time is padded to two digits, e.g. 9 minutes 5 seconds shows "09:05".
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			elapsedTicks++;
			pb_jishi.setProgress(elapsedTicks);
			if (minutesLeft == 0) {
				if (secondsLeft == 0) {

					Toast.makeText(KaoShiActivity.this, "考试时间到", 3000).show();
					finish();
					return;
				} else {
					secondsLeft--;
					if (secondsLeft >= 10) {
						tv_time.setText("0" + minutesLeft + ":" + secondsLeft);
					} else {
						tv_time.setText("0" + minutesLeft + ":0" + secondsLeft);
					}
				}
			} else {
				// Minute rollover: seconds wrap to 59, so only the minutes need padding.
				if (secondsLeft == 0) {
					secondsLeft = 59;
					minutesLeft--;
					if (minutesLeft <= 9) {
						tv_time.setText("0" + minutesLeft + ":" + secondsLeft);
					} else {
						tv_time.setText(minutesLeft + ":" + secondsLeft);
					}
				} else {
					secondsLeft--;
					if (secondsLeft >= 10) {
						if (minutesLeft >= 10) {
							tv_time.setText(minutesLeft + ":" + secondsLeft);
						} else {
							tv_time.setText("0" + minutesLeft + ":"
									+ secondsLeft);
						}
					} else {
						if (minutesLeft >= 10) {
							tv_time.setText(minutesLeft + ":0" + secondsLeft);
						} else {
							tv_time.setText("0" + minutesLeft + ":0"
									+ secondsLeft);
						}
					}
				}

			}
			// 每隔一秒执行一次
			handler.postDelayed(this, 1000);

		}
	};

}
