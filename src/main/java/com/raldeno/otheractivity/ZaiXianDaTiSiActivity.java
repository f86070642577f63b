package com.raldeno.otheractivity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.MainActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.ZaiXianDaTi;
import com.raldeno.db.CuoTiService;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.ToastUtil;
import com.raldeno.tools.Zifuzhuanhuan;

import java.util.ArrayList;

/**
 * A quiz screen that walks through the question list copied from AppTools.zongTiMuSi by index i.
 * It renders each question with setData and grades choices: true/false questions through isData,
 * single-choice questions through chouseData, and multiple-choice questions on the submit button.
 * Wrong answers are recorded through CuoTiService.
 */
public class ZaiXianDaTiSiActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout linearLayout2;
	private LinearLayout dati_lyjiexi;
	private TextView true_daan, my_daan, jiexi_daan;

	private ImageView dati_timuImage;
	private TextView dati_timuType, tiMu;

	private LinearLayout dati_lya, dati_lyb, dati_lyc, dati_lyd;
	private TextView tv_a, tv_b;
	private TextView dati_txta, dati_txtb, dati_txtc, dati_txtd;
	private ImageView dati_imga, dati_imgb, dati_imgc, dati_imgd;

	private Button up_bt, ok_bt, next_bt;

	String danxuan = "";// 答题的答案
	String daan = "";// 答题的答案支持多选
	private String type;
	private ArrayList<ZaiXianDaTi> data;// 所有题目数据
	private boolean isClickOk = false;

	/**
	 * Index into data of the question now on screen; every option handler and the navigation
	 * buttons read and move it.
	 */
	int i = 0;

	private Zifuzhuanhuan zifuzhuanhuan = new Zifuzhuanhuan();
	ImageLoader imageLoader;
	/**
	 * Rit holds the current question's correct answer as a string, which is compared exactly with
	 * the user's choice; Analytic holds its explanation text.
	 */
	String Rit, Analytic;
	/**
	 * Selection flags for options A–D at indices 0–3, toggled by multiple-choice clicks and read
	 * when the answer is submitted.
	 */
	ArrayList<Boolean> booleanList;
	ArrayList<ZaiXianDaTi> suijiData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zai_xain_da_ti);
		booleanList = new ArrayList<Boolean>();
		this.AddBoolean();
		initView();
		// The "suiji" extra picks the mode: "1" keeps the stored order and "2" shuffles first; any
		// other value leaves the screen without a question.
		if (getIntent().getStringExtra("suiji").equals("1")) {
			if (!data.isEmpty()) {
				setData(data, i);
			}
		} else if (getIntent().getStringExtra("suiji").equals("2")) {
			// Draws a random slot, appends it to suijiData, then moves the last element into that
			// slot and drops the tail. Each pass shrinks data by one, so every question moves over
			// exactly once. For example, with [A,B,C] and su=0, suijiData becomes [A] and data
			// becomes [C,B].
			for (int b = data.size(); b > 0; b--) {
				int su = (int) (Math.random() * data.size());
				suijiData.add(data.get(su));
				data.set(su, data.get(data.size() - 1));
				data.remove(data.size() - 1);
			}
			// After the loop, data is empty, so the shuffled list replaces it, and i (still 0)
			// points at its first question.
			data = suijiData;
			if (!data.isEmpty()) {
				setData(data, i);
			}
		}
	}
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
		// Uses the same extra as onCreate, so the title matches the mode that was chosen.
		if (getIntent().getStringExtra("suiji").equals("1")) {
			mCenter.setText("开始练题");
		} else if (getIntent().getStringExtra("suiji").equals("2")) {
			mCenter.setText("随机练习");
		}

		mRight.setVisibility(View.GONE);
	}

	/**
	 * Appends four false flags, one per option. setData also calls this without clearing, so the
	 * list can grow past four entries. Only indices 0–3 are ever set true, so the extra entries
	 * stay false and add nothing to a submitted answer.
	 */
	private void AddBoolean() {
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);
	}

	private void initView() {
		data = new ArrayList<ZaiXianDaTi>();
		suijiData = new ArrayList<ZaiXianDaTi>();
		// A copy, so random practice leaves AppTools.zongTiMuSi whole.
		data = new ArrayList<ZaiXianDaTi>(AppTools.zongTiMuSi);

		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		linearLayout2.setVisibility(View.GONE);
		dati_lyjiexi = (LinearLayout) findViewById(R.id.dati_lyjiexi);

		true_daan = (TextView) findViewById(R.id.true_daan);
		my_daan = (TextView) findViewById(R.id.my_daan);
		jiexi_daan = (TextView) findViewById(R.id.jiexi_daan);

		dati_timuImage = (ImageView) findViewById(R.id.dati_timuImage);
		dati_timuType = (TextView) findViewById(R.id.dati_timuType);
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
		ok_bt = (Button) findViewById(R.id.dati_bt2);
		// The submit button starts hidden; setData shows it only for type "3" questions.
		ok_bt.setVisibility(View.GONE);
		ok_bt.setEnabled(true);
		next_bt = (Button) findViewById(R.id.dati_bt3);

		up_bt.setOnClickListener(this);
		ok_bt.setOnClickListener(this);
		next_bt.setOnClickListener(this);
	}

	/**
	 * Redraws the screen for question i: it unlocks the option rows, resets the tick images, loads
	 * the answer, the explanation and an optional image, and adjusts labels and rows to the
	 * question type.
	 */
	private void setData(ArrayList<ZaiXianDaTi> data, int i) {
		dati_lyd.setClickable(true);
		dati_lyc.setClickable(true);
		dati_lyb.setClickable(true);
		dati_lya.setClickable(true);
		SetImageResource();
		this.AddBoolean();
		Analytic = data.get(i).getAnalytic();
		tiMu.setText("(" + (i + 1) + ")." + data.get(i).getContent());

		// When the question has an empty answer, Rit is left unchanged and keeps the previous
		// question's value.
		if (data.get(i).getAnswer().toString() != null
				&& !data.get(i).getAnswer().toString().equals("")) {
			Rit = data.get(i).getAnswer().toString();
		}
		// Sizes the question image to the width stored in MainActivity, at a 2:1 ratio; for
		// example, a width of 1080 gives a height of 540.
		LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) dati_timuImage.getLayoutParams();
		Params.width = MainActivity.width;
		Params.height = MainActivity.width / 2;
		if (data.get(i).getImgurl() != null
				&& !data.get(i).getImgurl().toString().equals("")) {
			dati_timuImage.setVisibility(View.VISIBLE);
			imageLoader = new ImageLoader(this);
			imageLoader.DisplayImage(data.get(i).getImgurl(), dati_timuImage);
		} else {
			dati_timuImage.setVisibility(View.GONE);
		}

		// Type "1" is true/false and uses only rows A and B, with no letter labels. Type "2" is
		// single choice and grades on tap. Type "3" is multiple choice and needs the submit
		// button.
		if (data.get(i).getType().equals("1")) {
			dati_timuType.setText("判断");
			tv_a.setText("");
			tv_b.setText("");
			up_bt.setVisibility(View.VISIBLE);
			next_bt.setVisibility(View.VISIBLE);
			ok_bt.setVisibility(View.GONE);
			dati_lyc.setVisibility(View.GONE);
			dati_lyd.setVisibility(View.GONE);

		} else if (data.get(i).getType().equals("2")) {
			dati_timuType.setText("单选");
			ok_bt.setVisibility(View.GONE);
			tv_a.setText("A");
			tv_b.setText("B");
			dati_lyc.setVisibility(View.VISIBLE);
			dati_lyd.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);
			next_bt.setVisibility(View.VISIBLE);
		} else if (data.get(i).getType().equals("3")) {
			dati_timuType.setText("多选");
			tv_a.setText("A");
			tv_b.setText("B");
			dati_lyc.setVisibility(View.VISIBLE);
			dati_lyd.setVisibility(View.VISIBLE);
			ok_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);
			next_bt.setVisibility(View.VISIBLE);
		}

		// For true/false questions, rows A and B show fixed true/false text instead of the stored
		// option text, so A counts as answer "1" and B as "2".
		if (data.get(i).getA() != null && !data.get(i).getA().equals("")) {
			if (data.get(i).getType().equals("1")) {
				dati_txta.setText("正确");
			} else
				dati_txta.setText(data.get(i).getA());
		}
		if (data.get(i).getB() != null && !data.get(i).getB().equals("")) {
			if (data.get(i).getType().equals("1")) {
				dati_txtb.setText("错误");
			} else
				dati_txtb.setText(data.get(i).getB());
		}
		// This runs after the type branch, so an empty C or D option hides its row even when the
		// branch has just made it visible.
		if (data.get(i).getC() != null && !data.get(i).getC().equals("")) {
			dati_txtc.setText(data.get(i).getC());
		} else
			dati_lyc.setVisibility(View.GONE);
		if (data.get(i).getD() != null && !data.get(i).getD().equals("")) {
			dati_txtd.setText(data.get(i).getD());
		} else
			dati_lyd.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Every click, including the navigation buttons, first records the current question's id
		// with insertYiZuoDataSi. It uses i before any button moves it.
		CuoTiService cuoTiService = new CuoTiService(this);
		cuoTiService.insertYiZuoDataSi(data.get(i).getId());
		switch (v.getId()) {
		// Each option is handled the same way for its row and for its tick image, so a tap on
		// either part gives the same result.
		case R.id.dati_lya:
			if (data.get(i).getType().equals("1"))// 判断题
			{
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				isData(danxuan);
			}

			else if (data.get(i).getType().equals("2"))// 单选
			{
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				chouseData(danxuan);
			}

			else
			// 多选
			{
				// Multiple-choice taps only toggle the flag and its image; nothing is graded until
				// the submit button is pressed.
				if (booleanList.get(0) == false) {
					dati_imga.setImageResource(R.drawable.duihao5);
					booleanList.set(0, true);
				} else {
					dati_imga.setImageResource(R.drawable.duihao4);
					booleanList.set(0, false);
				}
			}
			break;

		case R.id.dati_imga:
			if (data.get(i).getType().equals("1"))// 判断题
			{
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				isData(danxuan);
			}

			else if (data.get(i).getType().equals("2"))// 单选
			{
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				chouseData(danxuan);
			}

			else
			// 多选
			{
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
			if (data.get(i).getType().equals("1"))// 判断题
			{
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
				isData(danxuan);
			}

			else if (data.get(i).getType().equals("2"))// 单选
			{
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
				chouseData(danxuan);
			}

			else
			// 多选
			{
				if (booleanList.get(1) == false) {
					dati_imgb.setImageResource(R.drawable.duihao5);
					booleanList.set(1, true);
				} else {
					dati_imgb.setImageResource(R.drawable.duihao4);
					booleanList.set(1, false);
				}
			}
			break;
		case R.id.dati_imgb:
			if (data.get(i).getType().equals("1"))// 判断题
			{
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
				isData(danxuan);
			}

			else if (data.get(i).getType().equals("2"))// 单选
			{
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
				chouseData(danxuan);
			}

			else
			// 多选
			{
				if (booleanList.get(1) == false) {
					dati_imgb.setImageResource(R.drawable.duihao5);
					booleanList.set(1, true);
				} else {
					dati_imgb.setImageResource(R.drawable.duihao4);
					booleanList.set(1, false);
				}
			}
			break;
		// Rows C and D have no true/false branch because setData hides both rows for type "1".
		case R.id.dati_lyc:
			if (data.get(i).getType().equals("2"))// 单选
			{
				dati_imgc.setImageResource(R.drawable.duihao5);
				danxuan = "3";
				chouseData(danxuan);
			}

			else
			// 多选
			{
				if (booleanList.get(2) == false) {
					dati_imgc.setImageResource(R.drawable.duihao5);
					booleanList.set(2, true);
				} else {
					dati_imgc.setImageResource(R.drawable.duihao4);
					booleanList.set(2, false);
				}
			}
			break;
		case R.id.dati_imgc:
			if (data.get(i).getType().equals("2"))// 单选
			{
				dati_imgc.setImageResource(R.drawable.duihao5);
				danxuan = "3";
				chouseData(danxuan);
			}

			else
			// 多选
			{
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
			if (data.get(i).getType().equals("2"))// 单选
			{
				dati_imgd.setImageResource(R.drawable.duihao5);
				danxuan = "4";
				chouseData(danxuan);
			}

			else
			// 多选
			{
				if (booleanList.get(3) == false) {
					dati_imgd.setImageResource(R.drawable.duihao5);
					booleanList.set(3, true);
				} else {
					dati_imgd.setImageResource(R.drawable.duihao4);
					booleanList.set(3, false);
				}
			}
			break;
		case R.id.dati_imgd:
			if (data.get(i).getType().equals("2"))// 单选
			{
				dati_imgd.setImageResource(R.drawable.duihao5);
				danxuan = "4";
				chouseData(danxuan);
			}

			else
			// 多选
			{
				if (booleanList.get(3) == false) {
					dati_imgd.setImageResource(R.drawable.duihao5);
					booleanList.set(3, true);
				} else {
					dati_imgd.setImageResource(R.drawable.duihao4);
					booleanList.set(3, false);
				}
			}
			break;
		// Going back clears the selection, the built answer and the submitted flag. On the first
		// question it only shows a toast.
		case R.id.dati_bt1:
			booleanList.clear();
			this.AddBoolean();
			SetImageResource();
			daan = "";
			isClickOk = false;
			if (i == 0) {
				i = i;
				ToastUtil.ToastMe(this, "第一道题", Toast.LENGTH_SHORT);
			} else {
				i--;
				// Hiding the submit button here is safe because the setData call below shows it
				// again for multiple-choice questions.
				ok_bt.setVisibility(View.GONE);
				dati_lyjiexi.setVisibility(View.GONE);
				setData(data, i);
			}
			break;
		case R.id.dati_bt2:
			// isClickOk allows one submission per question; a right answer that moves on leaves it
			// clear, and the previous and next buttons clear it.
			if (!isClickOk) {
				// Joins the 1-based numbers of the ticked options in ascending order; ticks on A
				// and C give "1,3," and, once the trailing comma is trimmed, "1,3".
				for (int j = 0; j < booleanList.size(); j++) {
					if (booleanList.get(j)) {
						daan = daan + (j + 1) + ",";
					}
				}

				if (daan.equals("")) {
					daan = "";
				} else {
					daan = daan.substring(0, daan.length() - 1);
				}
				Log.i("daa", "==" + daan + "==" + Rit);
				// Plain string equality, so Rit must use the same ascending, comma-separated form
				// with no spaces for a correct selection to match.
				if (daan.equals(Rit)) {
					// A correct answer on the last question shows a toast and leaves through break
					// before isClickOk is set, so the user can submit again.
					if (i == data.size() - 1) {
						ToastUtil.ToastMe(this, "最后一道题", Toast.LENGTH_SHORT);
						daan = "";
						break;
					} else {
						i++;
						booleanList.clear();
						this.AddBoolean();
						SetImageResource();
						daan = "";
					}
					setData(data, i);
					break;
				} else {
					// Converts the answer codes with bianhuan and shows the string form of its
					// result minus the first and last characters, for both the correct answer and
					// the user's answer.
					true_daan.setText(zifuzhuanhuan.bianhuan(Rit).toString()
							.substring(1, zifuzhuanhuan.bianhuan(Rit).toString()
									.length() - 1));// 正确答案
					my_daan.setText(zifuzhuanhuan.bianhuan(daan).toString()
							.substring(1, zifuzhuanhuan.bianhuan(daan)
									.toString().length() - 1));// 我的答案
					jiexi_daan.setText(Analytic);// 解析
					dati_lyjiexi.setVisibility(View.VISIBLE);
					ok_bt.setVisibility(View.GONE);
					CuoTiService cuoTiService1 = new CuoTiService(this);
					// Stores the question id through insertDataSi. This runs only when an answer
					// is wrong.
					cuoTiService1.insertDataSi(data.get(i).getId());
				}
				isClickOk = true;
			} else {
				// A second press on the same question does no grading; it only re-enables the
				// button.
				ok_bt.setEnabled(true);
			}
			break;
		case R.id.dati_bt3:// 下一个
			// On the last question the state is left untouched and only a toast appears.
			if (i == data.size() - 1) {
				ToastUtil.ToastMe(this, "最后一道题", Toast.LENGTH_SHORT);
				break;
			}
			// Resets the selection, the built answer and the submitted flag before moving on, so
			// nothing from this question carries into the next one.
			booleanList.clear();
			this.AddBoolean();
			SetImageResource();
			daan = "";
			isClickOk = false;
			i++;
			ok_bt.setVisibility(View.GONE);
			dati_lyjiexi.setVisibility(View.GONE);
			setData(data, i);
			break;
		default:
			break;
		}
	}

	/**
	 * Grades a single-choice tap at once. A match moves to the next question, or shows a toast on
	 * the last one. A mismatch locks the option rows, shows the correct answer, the user's answer
	 * and the explanation, and records the question as wrong.
	 */
	private void chouseData(String danxuan2) {
		if (danxuan2.equals(Rit)) {
			if (i == data.size() - 1) {
				ToastUtil.ToastMe(this, "最后一道题", Toast.LENGTH_SHORT);
			} else {
				i++;
				setData(data, i);
				booleanList.clear();
				this.AddBoolean();
				daan = "";
				setData(data, i);
			}
		} else {
			// Locking the rows stops further row taps on this question; setData unlocks them when
			// the user navigates.
			dati_lyd.setClickable(false);
			dati_lyc.setClickable(false);
			dati_lyb.setClickable(false);
			dati_lya.setClickable(false);
			next_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);
			true_daan.setText(zifuzhuanhuan.bianhuan(Rit).toString()
					.substring(
							1,
							zifuzhuanhuan.bianhuan(Rit).toString().length() - 1));// 正确答案
			my_daan.setText(zifuzhuanhuan.bianhuan(danxuan2).toString()
					.substring(
							1,
							zifuzhuanhuan.bianhuan(danxuan2).toString()
									.length() - 1));// 我的答案
			jiexi_daan.setText(Analytic);// 解析
			dati_lyjiexi.setVisibility(View.VISIBLE);
			CuoTiService cuoTiService1 = new CuoTiService(this);
			cuoTiService1.insertDataSi(data.get(i).getId());
		}
	}

	/**
	 * Grades a true/false tap the same way chouseData grades a single-choice tap, but it formats
	 * both answers with panduan instead of bianhuan.
	 */
	private void isData(String danxuan2) {
		if (danxuan2.equals(Rit)) {
			if (i == data.size() - 1) {
				ToastUtil.ToastMe(this, "最后一道题", Toast.LENGTH_SHORT);
			} else {
				i++;
				booleanList.clear();
				this.AddBoolean();
				daan = "";
				setData(data, i);
			}
		} else {
			dati_lyd.setClickable(false);
			dati_lyc.setClickable(false);
			dati_lyb.setClickable(false);
			dati_lya.setClickable(false);
			next_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);
			// Unlike the single-choice path, the result of panduan is shown whole, without
			// dropping any characters.
			true_daan.setText(zifuzhuanhuan.panduan(Rit).toString());// 正确答案
			my_daan.setText(zifuzhuanhuan.panduan(danxuan2).toString());// 我的答案
			jiexi_daan.setText(Analytic);// 解析
			dati_lyjiexi.setVisibility(View.VISIBLE);
			CuoTiService cuoTiService1 = new CuoTiService(this);
			cuoTiService1.insertDataSi(data.get(i).getId());
		}
	}

	// 重置图片
	private void SetImageResource() {
		// duihao4 is the image the toggles pair with an unselected option, so every tick is
		// cleared.
		dati_imga.setImageResource(R.drawable.duihao4);
		dati_imgb.setImageResource(R.drawable.duihao4);
		dati_imgc.setImageResource(R.drawable.duihao4);
		dati_imgd.setImageResource(R.drawable.duihao4);
	}
}
