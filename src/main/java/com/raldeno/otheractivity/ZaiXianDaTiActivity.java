/*
 * Runs a quiz screen over a copy of the shared question list AppTools.zongTiMu, in shuffled or
 * stored order depending on the "suiji" intent extra. setData fills the views for the question at
 * index i and picks the layout by its type: "1" true/false, "2" single choice, "3" multiple
 * choice. onClick routes taps. True/false and single-choice taps are graded at once by isData and
 * chouseData, while multiple-choice taps toggle flags in booleanList that the confirm button joins
 * into one answer string. A correct answer advances i; a wrong one stores the question through
 * CuoTiService and reveals the right answer with its explanation. The previous and next buttons
 * reset the selection state before moving.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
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

public class ZaiXianDaTiActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tiMu, my_daan, jiexi_daan;

	private TextView tv_a, tv_b, dati_txta, dati_txtb, dati_txtc, dati_txtd,
			datitv_center, datiiv_right, true_daan,dati_timuType;

	private LinearLayout dati_lya, dati_lyb, dati_lyc, dati_lyd, dati_lyjiexi;

	private Button up_bt, ok_bt, next_bt;

	private ImageView dati_imga, dati_imgb, dati_imgc, dati_imgd, datiiv_left,
			dati_timuImage;

	/**
	 * Questions in display order; after a shuffle in onCreate it refers to the same list as
	 * suijiData.
	 */
	private ArrayList<ZaiXianDaTi> data;
	
	/**
	 * Selection flags for options A to D at indexes 0 to 3, read only by the multiple-choice path;
	 * AddBoolean rebuilds it with four false entries.
	 */
	ArrayList<Boolean> booleanList;
	private Zifuzhuanhuan zifuzhuanhuan;

	/**
	 * daan collects a multiple-choice answer as comma-separated 1-based option numbers. Rit holds
	 * the current question's correct answer in the same form, or "" when absent. danxuan holds the
	 * last single tap as "1" to "4" for A to D. Analytic holds the explanation text.
	 */
	String daan = "",Rit, danxuan = "",Analytic; // 选择的答案
	private LinearLayout linearLayout2;

	private boolean isClickOk = false;

	/**
	 * Index of the shown question in data; navigation and grading move it only within 0 to
	 * data.size() - 1.
	 */
	int i = 0;
	ArrayList<ZaiXianDaTi> suijiData;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zai_xain_da_ti);
		// The flags must exist and initView must copy the question list before either mode reads
		// data.
		AddBoolean();
		initView();
		// Mode "1" shuffles and mode "2" keeps the stored order; any other value leaves the screen
		// with no question filled in.
		if (getIntent().getStringExtra("suiji").equals("1")) {
			// 随机抽题
			for (int b = data.size(); b > 0; b--) {
				// Math.random() lies in [0,1), so the product truncates to an index from 0 to size
				// - 1.
				int su = (int) (Math.random() * data.size());
				suijiData.add(data.get(su));
				data.set(su, data.get(data.size() - 1));
				data.remove(data.size() - 1);
			}
			data = suijiData;
			// An empty list stops here because setData reads data.get(i) without a size check.
			if (data.isEmpty()) {
				return;
			}
			setData(suijiData, i);
		} else if (getIntent().getStringExtra("suiji").equals("2")) {
			if (data.isEmpty()) {
				return;
			}
			setData(data, i);
		}
	}

	/**
	 * Replaces booleanList with a new list of four false flags, one per option A to D.
	 */
	private void AddBoolean() {
		booleanList = new ArrayList<Boolean>();
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);
	}

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		// The back icon only closes the screen.
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if (getIntent().getStringExtra("suiji").equals("1")) {
			mCenter.setText("随机练习");
		} else if (getIntent().getStringExtra("suiji").equals("2")) {
			mCenter.setText("开始练题");
		}
		mRight.setVisibility(View.GONE);
	}

	/**
	 * Fills every view for data.get(i). Option rows are made clickable again first, because a
	 * wrong single-choice or true/false answer disables them until another question is loaded.
	 */
	private void setData(ArrayList<ZaiXianDaTi> data, int i) {

		dati_lyd.setClickable(true);
		dati_lyc.setClickable(true);
		dati_lyb.setClickable(true);
		dati_lya.setClickable(true);

		// A missing or empty answer becomes "", so the equals comparisons in the grading methods
		// never receive null.
		if (data == null
				|| data.get(i).getAnswer() == null
				|| data.get(i).getAnswer().toString().equals("")) {
			Rit = "";
		} else {
			Rit = data.get(i).getAnswer().toString();
		}
		Analytic=data.get(i).getAnalytic();
		// The shown number is 1-based, e.g. index 0 displays "(1).".
		tiMu.setText("(" + (i + 1) + ")." + data.get(i).getContent());
		LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) dati_timuImage
				.getLayoutParams();
		// The question picture spans MainActivity.width at a 2:1 ratio, e.g. a width of 720 gives
		// a height of 360.
		Params.width = MainActivity.width;
		Params.height = MainActivity.width / 2;
		if (data.get(i).getImgurl() != null
				&& !data.get(i).getImgurl().toString().equals("")) {
			dati_timuImage.setVisibility(View.VISIBLE);
			imageLoader = new ImageLoader(this);
			imageLoader.DisplayImage(data.get(i).getImgurl(), dati_timuImage);
		}else{
			dati_timuImage.setVisibility(View.GONE);
		}
		// Type decides the C/D rows and the confirm button. True/false hides C, D and confirm.
		// Single choice shows C and D but hides confirm, since a tap grades at once. Multiple
		// choice shows confirm, because it is graded only on that press. Any other type leaves the
		// previous layout.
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

		// True/false questions show fixed labels in rows A and B instead of the stored option
		// text, and only when that option is non-empty.
		if (data.get(i).getA() != null && !data.get(i).getA().equals("")) {
			if(data.get(i).getType().equals("1")){
				dati_txta.setText("正确");
			}else{
				dati_txta.setText(data.get(i).getA());
			}
		}
		if (data.get(i).getB() != null && !data.get(i).getB().equals("")) {
			if(data.get(i).getType().equals("1")){
				dati_txtb.setText("错误");
			}else{
				dati_txtb.setText(data.get(i).getB());
			}
		}
		// An empty C or D hides its row even after the type branch showed it, so a choice question
		// can have two or three options.
		if (data.get(i).getC() == null || data.get(i).getC().equals("")) {
			dati_lyc.setVisibility(View.GONE);
		} else {
			dati_txtc.setText(data.get(i).getC());
		}
		if (data.get(i).getD() == null || data.get(i).getD().equals("")) {
			dati_lyd.setVisibility(View.GONE);
		} else {
			dati_txtd.setText(data.get(i).getD());
		}
	}

	private void initView() {
		zifuzhuanhuan = new Zifuzhuanhuan();
		data = new ArrayList<ZaiXianDaTi>();
		suijiData = new ArrayList<ZaiXianDaTi>();

		// Copies the shared list so the removals made by the shuffle in onCreate leave
		// AppTools.zongTiMu untouched.
		data = new ArrayList<ZaiXianDaTi>(AppTools.zongTiMu);

		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		linearLayout2.setVisibility(View.GONE);
		dati_lyjiexi = (LinearLayout) findViewById(R.id.dati_lyjiexi);

		true_daan = (TextView) findViewById(R.id.true_daan);
		my_daan = (TextView) findViewById(R.id.my_daan);
		jiexi_daan = (TextView) findViewById(R.id.jiexi_daan);

		dati_timuImage = (ImageView) findViewById(R.id.dati_timuImage);
		dati_timuType = (TextView) findViewById(R.id.dati_timuType);
		tiMu = (TextView) findViewById(R.id.dati_timu);
		tv_a = (TextView) findViewById(R.id.tv_a);
		tv_b = (TextView) findViewById(R.id.tv_b);

		dati_lya = (LinearLayout) findViewById(R.id.dati_lya);
		dati_lyb = (LinearLayout) findViewById(R.id.dati_lyb);
		dati_lyc = (LinearLayout) findViewById(R.id.dati_lyc);
		dati_lyd = (LinearLayout) findViewById(R.id.dati_lyd);

		// Each option row and its tick image both go to onClick, which handles the two ids of a
		// pair alike.
		dati_lya.setOnClickListener(this);
		dati_lyb.setOnClickListener(this);
		dati_lyc.setOnClickListener(this);
		dati_lyd.setOnClickListener(this);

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

		// bt1 is previous, bt2 confirms a multiple-choice answer and bt3 is next; confirm starts
		// hidden until setData meets a multiple-choice question.
		up_bt = (Button) findViewById(R.id.dati_bt1);
		ok_bt = (Button) findViewById(R.id.dati_bt2);
		ok_bt.setVisibility(View.GONE);
		ok_bt.setEnabled(true);
		next_bt = (Button) findViewById(R.id.dati_bt3);

		up_bt.setOnClickListener(this);
		ok_bt.setOnClickListener(this);
		next_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every tap, including previous and next, first records the shown question through the
		// static insertYiZuoData, after a CuoTiService is built with this activity. Because this
		// runs before i moves, navigation records the question being left.
		new CuoTiService(this);
		CuoTiService.insertYiZuoData(data.get(i).getId());
		switch (v.getId()) {
		case R.id.dati_lya:
			// 选A
			if (data.get(i).getType().equals("1")) {
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				isData(danxuan);
			} else if (data.get(i).getType().equals("2")) {
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				chouseData(danxuan);
			} else {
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
			// 选A

			if (data.get(i).getType().equals("1")) {
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				isData(danxuan);
			} else if (data.get(i).getType().equals("2")) {
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				chouseData(danxuan);
			} else {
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
			// 选B
			if (data.get(i).getType().equals("1")) {
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
				isData(danxuan);
			} else if (data.get(i).getType().equals("2")) {
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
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
		case R.id.dati_imgb:
			// 选B
			if (data.get(i).getType().equals("1")) {
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
				isData(danxuan);
			} else if (data.get(i).getType().equals("2")) {
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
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
		case R.id.dati_lyc:
			// 选C
			if (data.get(i).getType().equals("2")) {
				dati_imgc.setImageResource(R.drawable.duihao5);
				danxuan = "3";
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
		case R.id.dati_imgc:
			// 选C
			if (data.get(i).getType().equals("2")) {
				dati_imgc.setImageResource(R.drawable.duihao5);
				danxuan = "3";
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
			// 选D
			if (data.get(i).getType().equals("2")) {
				dati_imgd.setImageResource(R.drawable.duihao5);
				danxuan = "4";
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
		case R.id.dati_imgd:
			// 选D
			if (data.get(i).getType().equals("2")) {
				dati_imgd.setImageResource(R.drawable.duihao5);
				danxuan = "4";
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
		case R.id.dati_bt1:
			// 上一题
			booleanList.clear();
			AddBoolean();
			SetImageResource();
			daan = "";
			isClickOk = false;
			if (i == 0) {
				i = i;
				ToastUtil.ToastMe(this, "第一道题", Toast.LENGTH_SHORT);
			} else {
				i--;
				ok_bt.setVisibility(View.GONE);
				dati_lyjiexi.setVisibility(View.GONE);
				setData(data, i);
			}
			break;
		case R.id.dati_bt2:
			if (!isClickOk) {
				// Joins the selected option numbers in A-to-D order, e.g. A and C give "1,3," and
				// then "1,3" once the trailing comma is cut; the result must match Rit character
				// for character.
				for (int j = 0; j < booleanList.size(); j++) {
					if (booleanList.get(j) == true) {
						daan += (j + 1) + ",";
					}
				}
				if (daan.equals("")) {
					daan = "";
				} else {
					daan = daan.substring(0, daan.length() - 1);
				}

				// A correct answer on any question but the last advances and exits through the
				// inner break, so isClickOk stays false for the new question.
				if (daan.equals(Rit)) {
					if (i == data.size() - 1) {
						ToastUtil.ToastMe(this, "最后一道题", Toast.LENGTH_SHORT);
					} else {
						i++;
						booleanList.clear();
						AddBoolean();
						SetImageResource();
						daan = "";
						setData(data, i);	
						break;
					}
				} else {
					// Both answers pass through zifuzhuanhuan.bianhuan, and the first and last
					// characters of the string form are dropped before display.
					true_daan.setText(zifuzhuanhuan.bianhuan(Rit)
							.toString().substring(1, zifuzhuanhuan.bianhuan(Rit).toString().length() - 1));
					my_daan.setText(zifuzhuanhuan.bianhuan(daan)
							.toString().substring(1, zifuzhuanhuan.bianhuan(daan).toString().length() - 1));
					jiexi_daan.setText(Analytic);

					dati_lyjiexi.setVisibility(View.VISIBLE);
					ok_bt.setVisibility(View.GONE);
					
					 // insertData stores the question as wrongly answered; a true result sets
					 // AppTools.ISHAVECUOTI to 0.
					 CuoTiService cuoTiService=new CuoTiService(this);
			         boolean isHave=cuoTiService.insertData(data.get(i).getId());
			         if(isHave){
			        	 AppTools.ISHAVECUOTI=0;
			         }
				}
				// Set after a wrong answer, or a right one on the last question, so further presses
				// skip grading until the previous or next button clears it.
				isClickOk = true;
			} else {
				// Presses after grading skip all scoring and only keep the button enabled.
				ok_bt.setEnabled(true);
			}

			break;
		case R.id.dati_bt3:
			// 下一题
			booleanList.clear();
			AddBoolean();
			SetImageResource();
			daan = "";
			isClickOk = false;
			// At the last index only a toast appears; otherwise the explanation and confirm button
			// are hidden before the next question loads.
			if (i == data.size() - 1) {
				ToastUtil.ToastMe(this, "最后一道题", Toast.LENGTH_SHORT);
			} else {
				i++;
				ok_bt.setVisibility(View.GONE);
				dati_lyjiexi.setVisibility(View.GONE);
				setData(data, i);
			}
			break;
		}
	}

	/**
	 * Grades a single-choice tap against Rit. A match advances and clears the selection; on the
	 * last question it only shows a toast. A mismatch stores the question as wrong and disables
	 * all four option rows so the pick cannot change. It then shows the correct answer, the chosen
	 * one and the explanation; setData re-enables the rows on navigation.
	 */
	private void chouseData(String danxuan) {
		if (danxuan.equals(Rit)) {
			if (i == data.size() - 1) {
				ToastUtil.ToastMe(this, "最后一道题", Toast.LENGTH_SHORT);
			} else {
				i++;
				setData(data, i);
				booleanList.clear();
				AddBoolean();
				SetImageResource();
				daan = "";
				setData(data, i);
			}
		} else {
			CuoTiService cuoTiService=new CuoTiService(this);
	         boolean isHave=cuoTiService.insertData(data.get(i).getId());
	         if(isHave){
	        	 AppTools.ISHAVECUOTI=0;
	         }
			dati_lyd.setClickable(false);
			dati_lyc.setClickable(false);
			dati_lyb.setClickable(false);
			dati_lya.setClickable(false);
			next_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);

			true_daan.setText(zifuzhuanhuan.bianhuan(Rit)
					.toString().substring(1, zifuzhuanhuan.bianhuan(Rit).toString().length() - 1));
			my_daan.setText(zifuzhuanhuan.bianhuan(danxuan)
					.toString().substring(1, zifuzhuanhuan.bianhuan(danxuan).toString().length() - 1));
			jiexi_daan.setText(Analytic);
			dati_lyjiexi.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Grades a true/false tap like chouseData, with two differences: a correct answer on the last
	 * question does nothing, and answers are shown through zifuzhuanhuan.panduan without trimming.
	 */
	private void isData(String danxuan) {
		if (danxuan.equals(Rit)) {
			if (i != data.size() - 1) {
				i++;
				booleanList.clear();
				AddBoolean();
				SetImageResource();
				daan = "";
				setData(data, i);
			}
		} else {
			CuoTiService cuoTiService=new CuoTiService(this);
	         boolean isHave=cuoTiService.insertData(data.get(i).getId());
	         if(isHave){
	        	 AppTools.ISHAVECUOTI=0;
	         }
			dati_lyd.setClickable(false);
			dati_lyc.setClickable(false);
			dati_lyb.setClickable(false);
			dati_lya.setClickable(false);
			next_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);

			true_daan.setText(zifuzhuanhuan.panduan(Rit)
					.toString());
			my_daan.setText(zifuzhuanhuan.panduan(danxuan).toString());
			jiexi_daan.setText(Analytic);
			dati_lyjiexi.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets all four tick images to the unselected picture; callers pair it with AddBoolean so
	 * images and flags agree.
	 */
	private void SetImageResource() {
		dati_imga.setImageResource(R.drawable.duihao4);
		dati_imgb.setImageResource(R.drawable.duihao4);
		dati_imgc.setImageResource(R.drawable.duihao4);
		dati_imgd.setImageResource(R.drawable.duihao4);
	}
}
