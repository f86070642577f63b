/*
 * Shows the user's recorded wrong questions one at a time so they can answer each again. onCreate
 * takes the full question list from AppTools.zongTiMuSi and keeps only the questions whose ids
 * CuoTiService returns; if none match, the screen closes. The field i picks the current question
 * in Cuoti. setData draws that question and stores its answer in Rit and its analysis in Analytic,
 * which isData, chouseData and the confirm button check against. A correct answer moves on to the
 * next question, while a wrong one shows the correct answer, the chosen answer and the analysis. A
 * long press on the fiandviewid view offers to delete the current record.
 */
package com.raldeno.otheractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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

public class ChaKanCuoTiSiActivity extends BaseActivity implements
        View.OnClickListener {

	/**
	 * Turns answer strings into display text: panduan is used for judge answers and bianhuan for
	 * choice answers.
	 */
	private Zifuzhuanhuan zifuzhuanhuan;
	// 初始化View
	private LinearLayout dati_lya;
	private LinearLayout dati_lyb;
	private LinearLayout dati_lyc;
	private LinearLayout dati_lyd;
	private TextView dati_txta;
	private TextView dati_txtb;
	private TextView dati_txtc;
	private TextView dati_txtd;
	ImageLoader imageLoader;
	private ImageView dati_imga;
	private ImageView dati_imgb;
	private ImageView dati_imgc;
	private ImageView dati_imgd;
	private ImageView dati_timuImage;
	private LinearLayout linearLayout2;
	private TextView dati_timuType;
	private TextView tiMu;
	private Button up_bt;
	private Button ok_bt;
	private Button next_bt;
	// 初始化View结束

	private int weizhi = 0;
	private TextView tv_a;
	private TextView tv_b;
	private Context context;
	private LinearLayout lin;
	private LinearLayout dati_lyjiexi;
	private TextView true_daan;

	private TextView my_daan;
	private TextView jiexi_daan;
	private String zongTiId;
	private String sqCuoTiId;
	/**
	 * Questions to review, in the same order as cuoid; initId fills it and i indexes into it.
	 */
	ArrayList<ZaiXianDaTi> Cuoti;
	/**
	 * Multi-select answer built by the confirm button as 1-based option numbers joined by commas;
	 * it is reset to empty whenever the shown question changes.
	 */
	private String daan = "";
	/**
	 * Set once confirm has graded the current multi-select answer, so a second press cannot append
	 * to daan again; the previous and next buttons clear it.
	 */
	private boolean isClickOk = false;
	int number = 0;

	private String info = null;

    private ArrayList<String> mess = new ArrayList<String>();

    /**
     * Index of the current question in Cuoti; it starts at 0 and is kept within 0..size-1 by the
     * bounds checks made before each step.
     */
    int i = 0;
	/**
	 * Option number "1" to "4" last tapped for a judge or single-choice question, compared
	 * directly with Rit.
	 */
	String danxuan = "";
	/**
	 * Four multi-select flags, one per option A to D; index j stands for option number j+1.
	 */
	private ArrayList<Boolean> booleanList;
	ArrayList<ZaiXianDaTi> data;
	/**
	 * Ids of the recorded wrong questions, as returned by CuoTiService.
	 */
	ArrayList<String> cuoid;
	CuoTiService service;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zai_xain_da_ti);
		context=this;
		service=new CuoTiService(this);
		// Must run before any click, because onClick reads booleanList by index 0 to 3.
		AddBoolean();
		this.initView();

		// Replaces the empty list set in initView; it must be filled before initId walks it, so
		// the order initView, then this call, then initId matters.
		cuoid = (ArrayList<String>) service.cuotiDatasi();
		initId();
		Log.i("asdasdasd","aa="+Cuoti.size());
		// With nothing matched there is no question to draw, and setData would fail reading index
		// 0, so the screen shows a toast and finishes instead.
		if (Cuoti.size()==0) {

			Toast.makeText(this,"暂无错题",3*1000).show();

			finish();
		}else {

			// i is still 0 here, so the first review question is shown.
			setData(Cuoti, i);
		}

	}

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		// The left title icon closes the screen; the right one is hidden.
		mLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCenter.setText("我的错题");
		mRight.setVisibility(View.GONE);

	}

	private void AddBoolean() {
		booleanList = new ArrayList<Boolean>();
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);
	}

	// 从全部题目中挑出错题记录对应的题目
	private void initId() {

		// Walks cuoid in order and, for each id, takes the first question in data with an equal
		// id, so Cuoti follows record order; ids with no match are skipped, a repeated id adds the
		// same question twice, and a null data leaves Cuoti empty.
		if (data != null) {
			for (int a = 0; a < cuoid.size(); a++) {
				for (int i = 0; i < data.size(); i++) {

					if (data.get(i).getId().equals(cuoid.get(a))) {
						Cuoti.add(data.get(i));
						// Stops at the first match, so duplicate question ids in data still give
						// one entry per record.
						break;
					}
				}

			}

		}
	}



	private void initView() {


		// A long press here opens the delete-record dialog.
		findViewById(R.id.fiandviewid).setOnLongClickListener(onclClickListener);
		Cuoti = new ArrayList<ZaiXianDaTi>();
		data = new ArrayList<ZaiXianDaTi>();
		cuoid = new ArrayList<String>();
		// Points data at the shared AppTools.zongTiMuSi list, which initId reads later.
		data = AppTools.zongTiMuSi;
		zifuzhuanhuan = new Zifuzhuanhuan();
		lin = (LinearLayout) findViewById(R.id.linearLayout2);
		lin.setVisibility(View.GONE);
		dati_timuImage = (ImageView) findViewById(R.id.dati_timuImage);
		dati_timuType = (TextView) findViewById(R.id.dati_timuType);
		tiMu = (TextView) findViewById(R.id.dati_timu);

		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		linearLayout2.setVisibility(View.GONE);

		// 解析
		dati_lyjiexi = (LinearLayout) findViewById(R.id.dati_lyjiexi);
		true_daan = (TextView) findViewById(R.id.true_daan);
		my_daan = (TextView) findViewById(R.id.my_daan);
		jiexi_daan = (TextView) findViewById(R.id.jiexi_daan);
		// 解析结束

		tiMu = (TextView) findViewById(R.id.dati_timu);
		tv_a = (TextView) findViewById(R.id.tv_a);
		tv_b = (TextView) findViewById(R.id.tv_b);

		dati_lya = (LinearLayout) findViewById(R.id.dati_lya);
		dati_lyb = (LinearLayout) findViewById(R.id.dati_lyb);
		dati_lyc = (LinearLayout) findViewById(R.id.dati_lyc);
		dati_lyd = (LinearLayout) findViewById(R.id.dati_lyd);

		// Each option row and its icon are routed to the same onClick case.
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

		up_bt = (Button) findViewById(R.id.dati_bt1);
		ok_bt = (Button) findViewById(R.id.dati_bt2);
		ok_bt.setEnabled(true);
		// The confirm button starts hidden; setData shows it only for type "3".
		ok_bt.setVisibility(View.GONE);
		next_bt = (Button) findViewById(R.id.dati_bt3);

		up_bt.setOnClickListener(this);
		ok_bt.setOnClickListener(this);
		next_bt.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// For option A, type "1" (judge) and "2" (single choice) are graded right away; any other
		// type toggles flag 0 and switches the icon between duihao5 (selected) and duihao4
		// (cleared).
		case R.id.dati_lya:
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
		// C and D have no judge branch because setData hides them for type "1".
		case R.id.dati_lyc:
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

		// Previous: clears all answer state first, even at the first question, so at i == 0 only
		// the selections are reset.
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
		// Confirm for multi-select: for example, flags [true,false,true,false] give "1,3,", which
		// is trimmed to "1,3"; this must equal Rit exactly, so order and format matter.
		case R.id.dati_bt2:
			if (!isClickOk) {
				for (int j = 0; j < booleanList.size(); j++) {
					if (booleanList.get(j)) {
						daan += (j + 1) + ",";
					}
				}

				// With nothing selected daan stays empty; the trim is skipped because substring(0,
				// -1) would throw.
				if (daan.equals("")) {
					daan = "";
				} else {
					daan = daan.substring(0, daan.length() - 1);
				}

				Log.i("daa", "==" + daan + "==" + Rit);
				if (daan.equals(Rit)) {
					// A correct answer on the last question only shows a toast and then falls
					// through to set isClickOk.
					if (i == Cuoti.size()-1) {
						Toast.makeText(this,"已是已是最后一道题", 3 * 1000)
								.show();
					} else {
						i++;
						booleanList.clear();
						AddBoolean();
						SetImageResource();
						daan = "";
						setData(Cuoti, i);
						// The break skips isClickOk = true, which stays false (it had to be false
						// to reach this branch), so the newly shown question can be confirmed.
						break;
					}
				} else {
					dati_lyjiexi.setVisibility(View.VISIBLE);
					// Drops the first and last characters of the converted string, so bianhuan's
					// string form must be at least two characters long or substring throws.
					true_daan.setText(zifuzhuanhuan.bianhuan(Rit).toString() // 显示正确答案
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
					// Hiding confirm stops the graded answer from being sent again; only the
					// previous and next buttons go on from here.
					ok_bt.setVisibility(View.GONE);

				}
				isClickOk = true;
			} else {
				// Already graded: only re-enables the button, and daan is left as it is.
				ok_bt.setEnabled(true);
			}
			break;
		// Next: resets answer state the same way; on the last question it shows a toast and stays.
		case R.id.dati_bt3:
			booleanList.clear();
			AddBoolean();
			SetImageResource();
			daan = "";
			isClickOk = false;
			if (i == Cuoti.size() - 1) {
				Toast.makeText(this,"已是已是最后一道题", 3 * 1000).show();
			} else {
				i++;
				ok_bt.setVisibility(View.GONE);
				dati_lyjiexi.setVisibility(View.GONE);
				setData(Cuoti, i);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sets all four option icons to the cleared duihao4 state.
	 */
	private void SetImageResource() {
		dati_imga.setImageResource(R.drawable.duihao4);
		dati_imgb.setImageResource(R.drawable.duihao4);
		dati_imgc.setImageResource(R.drawable.duihao4);
		dati_imgd.setImageResource(R.drawable.duihao4);
	}

	private String Rit;
	private String Analytic;

	// 题目设置
	private void setData(ArrayList<ZaiXianDaTi> data, int i) {

		// Makes the rows clickable again, since isData and chouseData disable them after a wrong
		// answer.
		SetImageResource();
		dati_lyd.setClickable(true);
		dati_lyc.setClickable(true);
		dati_lyb.setClickable(true);
		dati_lya.setClickable(true);
		if (data.get(i).getAnswer().toString() != null
				|| !data.get(i).getAnswer().toString().equals("")) {
			// Rit and Analytic are fields shared with onClick, isData and chouseData, and always
			// describe the question at index i.
			Rit = data.get(i).getAnswer().toString();
		}
		Analytic = data.get(i).getAnalytic();
		// The shown number is 1-based: i = 0 displays "(1).".
		tiMu.setText("(" + (i + 1) + ")." + data.get(i).getContent());

		// Type codes: "1" is judge with two options, "2" is single choice, "3" is multi-select
		// with a confirm button; any other code keeps the button and C/D visibility left by the
		// previous question.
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

		LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) dati_timuImage
				.getLayoutParams();
		// The image spans MainActivity.width at half that height; for example, 1080 gives
		// 1080x540. The existing layout params are changed in place.
		Params.width = MainActivity.width;
		Params.height = MainActivity.width / 2;

		if ((data.get(i).getImgurl() != null && !data.get(i)
				.getImgurl().toString().equals(""))) {
			dati_timuImage.setVisibility(View.VISIBLE);
			// A new ImageLoader is made for each question shown.
			imageLoader = new ImageLoader(ChaKanCuoTiSiActivity.this);
			imageLoader.DisplayImage(data.get(i).getImgurl(), dati_timuImage);
		} else {
			dati_timuImage.setVisibility(View.GONE);
		}

		// An empty option row is hidden; for type "1", A and B show fixed true/false labels
		// instead of the option text.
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
		// These checks run after the type branch, so an empty C or D stays hidden even if that
		// branch just made it visible.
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
	 * Grades a judge question. A match with Rit moves on with fresh answer state, or shows a toast
	 * on the last question. A mismatch disables the four rows and shows both answers through
	 * panduan together with the analysis; setData makes the rows clickable again when the question
	 * changes.
	 */
	private void isData(String danxuan2) {
		if (danxuan2.equals(Rit)) {

			if (i == Cuoti.size()-1) {
				Toast.makeText(this,"已是已是最后一道题", 3 * 1000).show();
			} else {
				i++;
				booleanList.clear();
				AddBoolean();
				SetImageResource();
				daan = "";
				setData(Cuoti, i);
			}

		} else {
			dati_lyd.setClickable(false);
			dati_lyc.setClickable(false);
			dati_lyb.setClickable(false);
			dati_lya.setClickable(false);
			next_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);
			true_daan.setText(zifuzhuanhuan.panduan(Rit).toString());
			my_daan.setText(zifuzhuanhuan.panduan(danxuan2).toString());
			jiexi_daan.setText(Analytic);
			dati_lyjiexi.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Grades a single-choice question the same way as isData, but shows answers through bianhuan
	 * with the first and last characters dropped.
	 */
	private void chouseData(String danxuan2) {

		if (danxuan2.equals(Rit)) {
			if (i ==Cuoti.size() - 1) {
				Toast.makeText(this, "已是最后一道题",3 * 1000).show();
			} else {
				i++;
				setData(Cuoti, i);
				booleanList.clear();
				AddBoolean();
				SetImageResource();
				daan = "";
				setData(Cuoti, i);
			}
		} else {
			dati_lyd.setClickable(false);
			dati_lyc.setClickable(false);
			dati_lyb.setClickable(false);
			dati_lya.setClickable(false);

			next_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);
			true_daan.setText(zifuzhuanhuan.bianhuan(Rit).toString() // 显示正确答案
					.substring(1,
							zifuzhuanhuan.bianhuan(Rit).toString().length() - 1));
			my_daan.setText(zifuzhuanhuan
					.bianhuan(danxuan2)
					.toString()
					.substring(
							1,
							zifuzhuanhuan.bianhuan(danxuan2).toString()
									.length() - 1));
			jiexi_daan.setText(Analytic);
			dati_lyjiexi.setVisibility(View.VISIBLE);

		}
	}


    /**
     * Returning false means the long press is not reported as consumed.
     */
    View.OnLongClickListener onclClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            getDialg();

            return false;
        }
    };


    /**
     * Builds a confirm dialog from dialog_jianlou_t; touches outside it do not dismiss it.
     */
    private void getDialg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);// 定义一个弹出框对象
        View view=   LayoutInflater.from(this).inflate(R.layout.dialog_jianlou_t,null);
        builder.setView(view);

        TextView title=(TextView)view.findViewById(R.id.title);
        Button commit=(Button)view.findViewById(R.id.resend_btns);
        Button cancle=(Button)view.findViewById(R.id.resend_btc);

        title.setText("是否删除此错题记录");
        final Dialog dialog = builder.create(); // 获取dialog
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);


        android.view.View.OnClickListener listener = new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.resend_btns: // 确定按钮：删除当前错题记录
                        CuoTiService server=new CuoTiService(ChaKanCuoTiSiActivity.this);
                        // Deletes the record using the current question's id parsed as an int, so
                        // a non-numeric id throws NumberFormatException; Cuoti and i are not
                        // changed here.
                        if (server.deleteSi(Integer.parseInt(Cuoti.get(i).getId()))) {
                            ToastUtil.ToastMe(ChaKanCuoTiSiActivity.this, "删除成功",Toast.LENGTH_SHORT);
                        }else {
                            ToastUtil.ToastMe(ChaKanCuoTiSiActivity.this, "删除失败",Toast.LENGTH_SHORT);
                        }
                        // The dialog closes whether or not the delete succeeded.
                        dialog.dismiss();
                        break;

                    case R.id.resend_btc: // 取消按钮被点击了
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
