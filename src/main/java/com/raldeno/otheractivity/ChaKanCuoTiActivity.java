/*
 * Shows the user's wrongly answered questions one at a time so they can be tried again. onCreate
 * builds the views, loads the id list from CuoTiService.cuotiData(), and keeps the questions from
 * AppTools.zongTiMu whose ids are in that list, in list order; setData then draws the question at
 * index i. True/false and single-choice questions are checked as soon as an option is tapped;
 * multiple-choice options are toggled in booleanList and checked with the OK button. A correct
 * answer moves to the next question, while a wrong one shows the correct answer, the given answer
 * and the analysis. Index i, Rit, Analytic, booleanList and daan are shared state that every
 * handler reads or resets.
 */
package com.raldeno.otheractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
 * 查看错题
 */
public class ChaKanCuoTiActivity extends BaseActivity implements
		OnClickListener {

	private Button up_bt;// 上一题按钮
	private Button ok_bt;// 确认按钮
	private Button next_bt;// 下一题按钮

	private LinearLayout lin;
	private ImageView dati_timuImage;
	private TextView dati_timuType;
	private TextView tiMu;
	private Context context;

	private TextView dati_txta;
	private TextView dati_txtb;
	private TextView dati_txtc;
	private TextView dati_txtd;

	private ImageView dati_imga;
	private ImageView dati_imgb;
	private ImageView dati_imgc;
	private ImageView dati_imgd;

	private TextView tv_a;// a选项
	private TextView tv_b;// b选项

	private LinearLayout dati_lya;
	private LinearLayout dati_lyb;
	private LinearLayout dati_lyc;
	private LinearLayout dati_lyd;

	private LinearLayout linearLayout2;
	// 解析结果页面此界面作为提示信息页面
	private TextView true_daan;// 正确的答案
	private TextView my_daan;// 你的答案
	private TextView jiexi_daan;// 题目解析
	private LinearLayout dati_lyjiexi;// 解析的整体布局

	/**
	 * boolean类型的集合，包含 四个 选项的 状态 始终有4个 条目，通过判断集合里面那个是 TRUE 来确定选 择的是哪个
	 * 选 项，通过这个集合来获取数据 在每次点击选项的时候SETTER，通过GETTER获取的答案 来进行 比对
	 */
	private ArrayList<Boolean> booleanList;
	/**
	 * weizhi, number, zongTiId, sqCuoTiId, info and mess are not read or written anywhere in this
	 * class.
	 */
	private int weizhi = 0;
	/**
	 * Multiple-choice answer built when OK is tapped, as 1-based option numbers joined by commas,
	 * for example "1,3" for A and C; it is compared with Rit.
	 */
	private String daan = "";
	/**
	 * Set once a multiple-choice answer has been judged wrong, so further OK taps skip the check
	 * until the user moves to another question.
	 */
	private boolean isClickOk = false;

	int number = 0;
	private String zongTiId;
	private String sqCuoTiId;
	private String info = null;
	private ArrayList<String> mess = new ArrayList<String>();
	int i = 0;// 当前显示的错题的位置
	/**
	 * Filled by setData from the current question and read by isData, chouseData and the OK
	 * handler.
	 */
	private String Rit;// 正确的答案
	private String Analytic;// 解析
	CuoTiService service;
	/**
	 * The full question pool, taken from AppTools.zongTiMu in initView; initId searches it by id.
	 */
	ArrayList<ZaiXianDaTi> data;
	/**
	 * Ids of the wrong-answer records; the empty list from initView is replaced in onCreate by
	 * CuoTiService.cuotiData().
	 */
	ArrayList<String> cuoid;
	/**
	 * Holds "1" to "4" for the last tapped option in true/false and single-choice mode; these
	 * match the stored answer format that Rit is compared with.
	 */
	String danxuan = "";
	/**
	 * The questions to review, in the order of cuoid; i indexes this list.
	 */
	ArrayList<ZaiXianDaTi> Cuoti;
	ImageLoader imageLoader;
	private Zifuzhuanhuan zifuzhuanhuan;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		// The left title icon closes the screen, the title reads 我的错题, and the right icon is
		// hidden.
		mLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCenter.setText("我的错题");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zai_xain_da_ti);
		context = this;
		service = new CuoTiService(this);
		// AddBoolean must run before any click handler reads booleanList, and initView must run
		// before initId because it creates Cuoti and data.
		AddBoolean();
		initView();
		cuoid = (ArrayList<String>) CuoTiService.cuotiData();
		initId();
		// An empty Cuoti means no stored id matched a question in the pool (or the pool was null),
		// so the screen closes instead of indexing into an empty list.
		if (Cuoti.size() == 0) {
			Toast.makeText(this, "暂无错题", 3000).show();
			finish();
		} else {
			setData(Cuoti, i);
		}

	}

	/*
	 * 给集合添加控制选项的状态值 初始时为FALSE
	 */
	private void AddBoolean() {
		// A new list replaces the old one, so callers that already clear booleanList still end
		// with exactly four false entries.
		booleanList = new ArrayList<Boolean>();
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);

	}

	/**
	 * For each stored id, the inner loop adds the first pool question with that id and stops. Ids
	 * not found in the pool are skipped, and an id listed twice adds its question twice. With no
	 * pool (data null) Cuoti stays empty and onCreate closes the screen.
	 */
	private void initId() {
		if(data != null){
			for (int a = 0; a < cuoid.size(); a++) {
				for (int b = 0; b < data.size(); b++) {
					if (data.get(b).getId().equals(cuoid.get(a))) {
						Cuoti.add(data.get(b));
						break;
					}
				}
			}
		}

	}

	private void initView() {
		// A long press on this view opens the dialog for deleting the current record.
		View view = findViewById(R.id.fiandviewid);
		view.setOnLongClickListener(onclClickListener);
		Cuoti = new ArrayList<ZaiXianDaTi>();
		data = new ArrayList<ZaiXianDaTi>();
		cuoid = new ArrayList<String>();
		zifuzhuanhuan = new Zifuzhuanhuan();
		// The empty list made on the line above is replaced by the shared pool, so initId works on
		// AppTools.zongTiMu itself.
		data = AppTools.zongTiMu;
		// 这里线性布局隐藏
		lin = (LinearLayout) findViewById(R.id.linearLayout2);
		lin.setVisibility(View.GONE);
		/*
		 * 逐个加载控件 中间部分囊括的是题目类型和题目的。
		 */
		dati_timuImage = (ImageView) findViewById(R.id.dati_timuImage);
		dati_timuType = (TextView) findViewById(R.id.dati_timuType);// 题目的类型
		tiMu = (TextView) findViewById(R.id.dati_timu);// 题目
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		linearLayout2.setVisibility(View.GONE);
		/*
		 * 中间Item展示的是解析的详细信息
		 */
		dati_lyjiexi = (LinearLayout) findViewById(R.id.dati_lyjiexi);
		true_daan = (TextView) findViewById(R.id.true_daan);
		my_daan = (TextView) findViewById(R.id.my_daan);
		jiexi_daan = (TextView) findViewById(R.id.jiexi_daan);

		/*
		 * 相当于题目中的文字说明 例如 判断题 A是正确，B是错误
		 */
		tiMu = (TextView) findViewById(R.id.dati_timu);// 题目
		tv_a = (TextView) findViewById(R.id.tv_a);
		tv_b = (TextView) findViewById(R.id.tv_b);

		dati_lya = (LinearLayout) findViewById(R.id.dati_lya);// A
		dati_lyb = (LinearLayout) findViewById(R.id.dati_lyb);// B
		dati_lyc = (LinearLayout) findViewById(R.id.dati_lyc);// C
		dati_lyd = (LinearLayout) findViewById(R.id.dati_lyd);// D

		dati_lya.setOnClickListener(this);
		dati_lyb.setOnClickListener(this);
		dati_lyc.setOnClickListener(this);
		dati_lyd.setOnClickListener(this);

		dati_txta = (TextView) findViewById(R.id.dati_txta);// A
		dati_txtb = (TextView) findViewById(R.id.dati_txtb);// B
		dati_txtc = (TextView) findViewById(R.id.dati_txtc);// C
		dati_txtd = (TextView) findViewById(R.id.dati_txtd);// D

		dati_imga = (ImageView) findViewById(R.id.dati_imga);// A
		dati_imgb = (ImageView) findViewById(R.id.dati_imgb);// B
		dati_imgc = (ImageView) findViewById(R.id.dati_imgc);// c
		dati_imgd = (ImageView) findViewById(R.id.dati_imgd);// D

		dati_imga.setOnClickListener(ChaKanCuoTiActivity.this);
		dati_imgb.setOnClickListener(ChaKanCuoTiActivity.this);
		dati_imgc.setOnClickListener(ChaKanCuoTiActivity.this);
		dati_imgd.setOnClickListener(ChaKanCuoTiActivity.this);

		up_bt = (Button) findViewById(R.id.dati_bt1);
		ok_bt = (Button) findViewById(R.id.dati_bt2);
		// The OK button stays hidden until setData shows a multiple-choice question.
		ok_bt.setEnabled(true);
		ok_bt.setVisibility(View.GONE);
		next_bt = (Button) findViewById(R.id.dati_bt3);

		up_bt.setOnClickListener(this);
		ok_bt.setOnClickListener(this);
		next_bt.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Each option has two targets, its row and its image, and both run the same code. Type "1"
		// routes A/B taps to isData, type "2" routes every tap to chouseData, and any other type
		// toggles the option's flag in booleanList: the duihao5 image marks a chosen option and
		// duihao4 an unchosen one.
		switch (v.getId()) {
		case R.id.dati_lya:
			if (Cuoti.get(i).getType().equals("1")) {
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				isData(danxuan);
			} else if (Cuoti.get(i).getType().equals("2")) {
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				chouseData(danxuan);
			} else {
				if (!booleanList.get(0)) {
					dati_imga.setImageResource(R.drawable.duihao5);
					booleanList.set(0, true);
				} else {
					dati_imga.setImageResource(R.drawable.duihao4);
					booleanList.set(0, false);
				}
			}

			break;
		case R.id.dati_imga:
			if (Cuoti.get(i).getType().equals("1")) {
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				isData(danxuan);
			} else if (Cuoti.get(i).getType().equals("2")) {
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				chouseData(danxuan);
			} else {
				if (!booleanList.get(0)) {
					dati_imga.setImageResource(R.drawable.duihao5);
					booleanList.set(0, true);
				} else {
					dati_imga.setImageResource(R.drawable.duihao4);
					booleanList.set(0, false);
				}
			}

			break;
		case R.id.dati_lyb:
			if (Cuoti.get(i).getType().equals("1")) {
				danxuan = "2";
				dati_imgb.setImageResource(R.drawable.duihao5);
				isData(danxuan);
			} else if (Cuoti.get(i).getType().equals("2")) {
				danxuan = "2";
				dati_imgb.setImageResource(R.drawable.duihao5);
				chouseData(danxuan);

			} else {
				if (!booleanList.get(1)) {
					dati_imgb.setImageResource(R.drawable.duihao5);
					booleanList.set(1, true);
				} else {
					dati_imgb.setImageResource(R.drawable.duihao4);
					booleanList.set(1, false);
				}
			}

			break;
		case R.id.dati_imgb:
			if (Cuoti.get(i).getType().equals("1")) {
				danxuan = "2";
				dati_imgb.setImageResource(R.drawable.duihao5);
				isData(danxuan);
			} else if (Cuoti.get(i).getType().equals("2")) {
				danxuan = "2";
				dati_imgb.setImageResource(R.drawable.duihao5);
				chouseData(danxuan);

			} else {
				if (!booleanList.get(1)) {
					dati_imgb.setImageResource(R.drawable.duihao5);
					booleanList.set(1, true);
				} else {
					dati_imgb.setImageResource(R.drawable.duihao4);
					booleanList.set(1, false);
				}
			}

			break;
		case R.id.dati_lyc:

			if (Cuoti.get(i).getType().equals("2")) {
				danxuan = "3";
				dati_imgc.setImageResource(R.drawable.duihao5);
				chouseData(danxuan);

			} else {
				if (!booleanList.get(2)) {
					dati_imgc.setImageResource(R.drawable.duihao5);
					booleanList.set(2, true);
				} else {
					dati_imgc.setImageResource(R.drawable.duihao4);
					booleanList.set(2, false);
				}
			}

			break;
		case R.id.dati_imgc:
			if (Cuoti.get(i).getType().equals("2")) {
				danxuan = "3";
				dati_imgc.setImageResource(R.drawable.duihao5);
				chouseData(danxuan);

			} else {
				if (!booleanList.get(2)) {
					dati_imgc.setImageResource(R.drawable.duihao5);
					booleanList.set(2, true);
				} else {
					dati_imgc.setImageResource(R.drawable.duihao4);
					booleanList.set(2, false);
				}
			}

			break;
		case R.id.dati_lyd:
			if (Cuoti.get(i).getType().equals("2")) {
				danxuan = "4";
				dati_imgd.setImageResource(R.drawable.duihao5);
				chouseData(danxuan);
			} else if (!booleanList.get(3)) {
				dati_imgd.setImageResource(R.drawable.duihao5);
				booleanList.set(3, true);
			} else {
				dati_imgd.setImageResource(R.drawable.duihao4);
				booleanList.set(3, false);
			}

			break;
		case R.id.dati_imgd:
			if (Cuoti.get(i).getType().equals("2")) {
				danxuan = "4";
				dati_imgd.setImageResource(R.drawable.duihao5);
				chouseData(danxuan);
			} else if (!booleanList.get(3)) {
				dati_imgd.setImageResource(R.drawable.duihao5);
				booleanList.set(3, true);
			} else {
				dati_imgd.setImageResource(R.drawable.duihao4);
				booleanList.set(3, false);

			}

			break;
		// Previous: clears the selection state first. At the first question i stays 0 and nothing
		// is redrawn; otherwise the analysis panel is hidden and the earlier question is drawn.
		case R.id.dati_bt1:
			booleanList.clear();
			AddBoolean();
			SetImageResource();
			daan = "";
			isClickOk = false;
			if (i == 0) {
				i = i;
			} else {
				i--;
				ok_bt.setVisibility(View.GONE);
				dati_lyjiexi.setVisibility(View.GONE);
				setData(Cuoti, i);
			}
			break;
		case R.id.dati_bt2:
			if (!isClickOk) {
				// Builds daan from the set flags in index order; with A and C chosen the loop
				// gives "1,3," and the trailing comma is then cut to "1,3".
				for (int j = 0; j < booleanList.size(); j++) {
					if (booleanList.get(j)) {
						daan += (j + 1) + ",";
					}
				}
				if (daan.equals("")) {
					daan = "";
				} else {
					daan = daan.substring(0, daan.length() - 1);
				}
				Log.i("daa", "==" + daan + "==" + Rit);
				// On a match, the breaks leave the switch before isClickOk is set, so the next
				// question can be checked straight away. At the last question only a toast is
				// shown and i does not change.
				if (daan.equals(Rit)) {
					if (i == Cuoti.size() - 1) {
						Toast.makeText(this, "最后一道题", 3000).show();
						break;
					} else {
						i++;
						booleanList.clear();
						AddBoolean();
						SetImageResource();
						daan = "";
						setData(Cuoti, i);
						break;
					}
				} else {
					dati_lyjiexi.setVisibility(View.VISIBLE);
					// On a wrong answer the converted text of Rit and daan is shown without its
					// first and last character.
					true_daan.setText(zifuzhuanhuan
							.bianhuan(Rit)
							.toString()
							.substring(
									1,
									zifuzhuanhuan.bianhuan(Rit).toString()
											.length() - 1));
					my_daan.setText(zifuzhuanhuan
							.bianhuan(daan)
							.toString()
							.substring(
									1,
									zifuzhuanhuan.bianhuan(daan).toString()
											.length() - 1));
					jiexi_daan.setText(Analytic);
					ok_bt.setVisibility(View.GONE);
				}
				isClickOk = true;
			} else {
				ok_bt.setEnabled(true);
			}
			break;
		// Next: resets the selection state and, unless already at the last question, hides OK and
		// the analysis panel and draws question i + 1.
		case R.id.dati_bt3:
			booleanList.clear();
			AddBoolean();
			SetImageResource();
			daan = "";
			isClickOk = false;
			if (i == Cuoti.size() - 1) {
				Toast.makeText(this, "最后一道题", 3000).show();
			} else {
				i++;
				ok_bt.setVisibility(View.GONE);
				dati_lyjiexi.setVisibility(View.GONE);
				setData(Cuoti, i);
			}
			break;
		}
	}

	/**
	 * Sets all four option images to the unchosen duihao4 image.
	 */
	private void SetImageResource() {
		dati_imga.setImageResource(R.drawable.duihao4);
		dati_imgb.setImageResource(R.drawable.duihao4);
		dati_imgc.setImageResource(R.drawable.duihao4);
		dati_imgd.setImageResource(R.drawable.duihao4);
	}

	/**
	 * Redraws question i from data. It makes the option rows clickable again, since isData and
	 * chouseData disable them after a wrong answer. The type decides the label, whether rows C and
	 * D are shown and whether OK appears: only type "3" shows OK.
	 */
	private void setData(ArrayList<ZaiXianDaTi> data, int i) {
		SetImageResource();
		dati_lyd.setClickable(true);
		dati_lyc.setClickable(true);
		dati_lyb.setClickable(true);
		dati_lya.setClickable(true);
		if (data.get(i).getAnswer().toString() != null
				|| !data.get(i).getAnswer().toString().equals("")) {

			Rit = data.get(i).getAnswer().toString();

		}
		Analytic = data.get(i).getAnalytic();
		// The number shown is 1-based, so i = 0 gives "(1)." followed by the content.
		tiMu.setText("(" + (i + 1) + ")." + data.get(i).getContent());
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

		// The picture box is sized to the screen width with half that height, for example 1080
		// wide gives 1080 by 540.
		LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) dati_timuImage.getLayoutParams();
		Params.width = MainActivity.width;
		Params.height = MainActivity.width / 2;
		if (data.get(i).getImgurl() != null
				&& !data.get(i).getImgurl().toString().equals("")) {
			dati_timuImage.setVisibility(View.VISIBLE);
			// A new ImageLoader is made for each question that has a picture.
			imageLoader = new ImageLoader(this);
			imageLoader
					.DisplayImage(data.get(i).getImgurl(), dati_timuImage);

		} else {
			dati_timuImage.setVisibility(View.GONE);
		}
		// An option with null or empty text has its row hidden. For true/false questions A and B
		// show fixed labels (正确, 错误) instead of the stored text.
		if (data.get(i).getA() == null || data.get(i).getA().equals("")) {
			dati_lya.setVisibility(View.GONE);
		} else if (data.get(i).getType().equals("1")) {
			dati_txta.setText("正确");
		} else {
			dati_txta.setText(data.get(i).getA());
		}
		if (data.get(i).getB() == null || data.get(i).getB().equals("")) {
			dati_lyb.setVisibility(View.GONE);
		} else if (data.get(i).getType().equals("1")) {
			dati_txtb.setText("错误");
		} else {
			dati_txtb.setText(data.get(i).getB());
		}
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

	/**
	 * Checks a true/false answer. A match moves to the next question, resetting booleanList and
	 * daan (at the last question only a toast appears). A miss disables the option rows so no
	 * second answer is taken and shows both answers through panduan with the analysis.
	 */
	private void isData(String answer) {
		if (answer.equals(Rit)) {
			if (i == Cuoti.size() - 1) {
				Toast.makeText(this, "最后一道题", 3000).show();
			} else {
				i++;
				booleanList.clear();
				AddBoolean();
				daan = "";
				setData(Cuoti, i);
				SetImageResource();
			}
		} else {
			dati_lyd.setClickable(false);
			dati_lyc.setClickable(false);
			dati_lyb.setClickable(false);
			dati_lya.setClickable(false);
			next_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);
			true_daan.setText(zifuzhuanhuan.panduan(Rit).toString());
			my_daan.setText(zifuzhuanhuan.panduan(answer).toString());
			jiexi_daan.setText(Analytic);
			dati_lyjiexi.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks a single-choice answer in the same way as isData. On a miss it shows the bianhuan
	 * text of both answers, each without its first and last character.
	 */
	private void chouseData(String answer) {
		if (answer.equals(Rit)) {
			if (i == Cuoti.size() - 1) {
				Toast.makeText(this, "最后一道题", 3000).show();
			} else {
				i++;
				setData(Cuoti, i);
				booleanList.clear();
				AddBoolean();
				daan = "";
				setData(Cuoti, i);
				SetImageResource();
			}
		} else {
			dati_lyd.setClickable(false);
			dati_lyc.setClickable(false);
			dati_lyb.setClickable(false);
			dati_lya.setClickable(false);
			next_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);
			true_daan.setText(zifuzhuanhuan
					.bianhuan(Rit)
					.toString()
					.substring(1,
							zifuzhuanhuan.bianhuan(Rit).toString().length() - 1));
			my_daan.setText(zifuzhuanhuan
					.bianhuan(answer)
					.toString()
					.substring(
							1,
							zifuzhuanhuan.bianhuan(answer).toString().length() - 1));
			jiexi_daan.setText(Analytic);
			dati_lyjiexi.setVisibility(View.VISIBLE);
		}
	}

	/* 长按弹出删除错题记录的对话框 */
	OnLongClickListener onclClickListener = new OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// Returning false leaves the long press unconsumed, so the view's normal click
			// handling can still run.
			getDialg();
			return false;
		}
	};

	/**
	 * Builds the confirm dialog from a custom layout; touching outside it does not close it, so
	 * only its two buttons do.
	 */
	private void getDialg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ChaKanCuoTiActivity.this);

		View view = LayoutInflater.from(ChaKanCuoTiActivity.this).inflate(
				R.layout.dialog_jianlou_t, null);
		builder.setView(view);
		final TextView title = (TextView) view.findViewById(R.id.title);
		Button commit = (Button) view.findViewById(R.id.resend_btns);
		Button cancle = (Button) view.findViewById(R.id.resend_btc);
		title.setText("是否删除此错题记录");
		final Dialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.resend_btns:
					CuoTiService server = new CuoTiService(
							ChaKanCuoTiActivity.this);
					// The record id is parsed as an int, so the current question's id must be a
					// decimal integer string. Cuoti and the screen are not changed here, whatever
					// the result.
					if(server.deleteYi(Integer.parseInt(Cuoti.get(i).getId()))){
						ToastUtil.ToastMe(ChaKanCuoTiActivity.this, "删除成功", Toast.LENGTH_SHORT);
					}else{
						ToastUtil.ToastMe(ChaKanCuoTiActivity.this, "删除失败", Toast.LENGTH_SHORT);
					}
					dialog.dismiss();
					break;
					
				case R.id.resend_btc:
					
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

}
