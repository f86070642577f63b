/*
 * Runs a practice screen over the questions the user has not answered yet. onCreate copies the
 * shared question list from AppTools, removes the ids that CuoTiService reports as done, and shows
 * the first remaining question. setData fills in the question, its picture and up to four options
 * for index i. onClick sends option taps, by question type, to isData (judge), to chouseData
 * (single choice) or to the per-option flags in booleanList (multiple choice, graded by the
 * confirm button). A correct answer moves i forward, while a wrong one locks the options and shows
 * the correct answer, the chosen answer and the analysis.
 */
package com.raldeno.otheractivity;

import android.content.Context;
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
import java.util.Collections;
import java.util.Comparator;

public class KeMuSiWeiZuoActivity extends BaseActivity implements View.OnClickListener{

	/** 数据 */
	ArrayList<ZaiXianDaTi> dataZong;
	/** 未做题目 */
	ArrayList<ZaiXianDaTi> WeiZuoTiSi;
	
	private TextView tv_a;
	private TextView tv_b;
	private LinearLayout lin;
	private LinearLayout linearLayout2;
	private LinearLayout dati_lyjiexi;
	private TextView true_daan;
	private TextView my_daan;
	private TextView jiexi_daan;
	private ImageView dati_timuImage;
	private TextView dati_timuType;
	private TextView tiMu;
	private LinearLayout dati_lya;
	private LinearLayout dati_lyb;
	private LinearLayout dati_lyc;
	private LinearLayout dati_lyd;
	private TextView dati_txta;
	private TextView dati_txtb;
	private TextView dati_txtc;
	private TextView dati_txtd;
	private ImageView dati_imga;
	private ImageView dati_imgb;
	private ImageView dati_imgc;
	private ImageView dati_imgd;
	private Button up_bt;
	private Button ok_bt;
	private Button next_bt;
	private String sqCuoTiId;
	private int weizhi = 0;
	/** 存储选项标志位的LIST */
	private ArrayList<Boolean> booleanList;
	/** 此题的答案 */
	private String Rit;
	/** 此题的解析 */
	private String Analytic;
	/**
	 * Multiple-choice answer built on confirm from the 1-based numbers of the set flags, joined by
	 * commas, such as "1,3"; it is cleared whenever the question changes.
	 */
	private String daan = "";
	/**
	 * Set once confirm has graded the current multiple-choice question, so a second press does not
	 * append to daan again; the previous and next buttons clear it.
	 */
	private boolean isClickOk = false;
	
	Context context;
	
	private Zifuzhuanhuan zifuzhuanhuan=new Zifuzhuanhuan();
	/**
	 * Index of the shown question in WeiZuoTiSi, not in the full list; each move checks it against
	 * 0 or size-1 first.
	 */
	int i = 0;
	/**
	 * Option number "1" to "4" of the last tapped option for judge and single-choice questions,
	 * compared as text with Rit.
	 */
	private String danxuan;
	
	String info = null;
	
	ArrayList<String> mess = new ArrayList<String>();
	
	private String zongTiId;
	
	CuoTiService service;
	
	ImageLoader imageLoader;

	ArrayList<String> yizuoid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zai_xain_da_ti);
		context = this;
		service = new CuoTiService(this);
		booleanList = new ArrayList<Boolean>();
		// Four false flags, one per option A to D, which must exist before any tap calls
		// booleanList.get with an option index.
		AddBoolean();
		initView();	
		
		// Replaces the empty list that initView created with the ids of questions already
		// answered.
		yizuoid = (ArrayList<String>) service.getyizuosi();
		//按题目编号升序排列
		Collections.sort(yizuoid, new Comparator<String>(){   
            @Override
            public int compare(String o1, String o2) {   
                int num1 = Integer.valueOf(o1);
                int num2 = Integer.valueOf(o2);
                return num1-num2;   
            }   
         });   
		// A shallow copy, so the removals in initId leave the shared AppTools list intact; it must
		// come before initId, which filters WeiZuoTiSi.
		WeiZuoTiSi = (ArrayList<ZaiXianDaTi>) dataZong.clone();
		initId();
		if(WeiZuoTiSi != null && !WeiZuoTiSi.isEmpty()){
				// One question left is also the last one: it is shown, with the toast.
				if (i == WeiZuoTiSi.size()-1) {
					ToastUtil.ToastMe(this, "最后一道题", Toast.LENGTH_SHORT);
				}
				// i is still 0 here, so the first remaining question is shown.
				setData(WeiZuoTiSi,i);
		}else{
			Toast.makeText(this, "暂无未做题", 3000).show();
		}
	}

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		// The left title icon closes this screen; the right one is hidden.
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeMuSiWeiZuoActivity.this.finish();
			}
		});
		mCenter.setText("未做题目");
		mRight.setVisibility(View.GONE);
	}
	
	/**
	 * Appends rather than resets, so callers that need a fresh set clear booleanList first.
	 */
	private void AddBoolean() {
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);
		booleanList.add(false);		
	}
	
	/**
	 * 从题目列表中去除已做过的题目
	 * **/
	private void initId(){
		if(WeiZuoTiSi != null){
			for(int k=0;k<yizuoid.size();k++){
				for (int j = 0; j < WeiZuoTiSi.size(); j++) {
					if(yizuoid.get(k).equals(WeiZuoTiSi.get(j).getId())){
						WeiZuoTiSi.remove(WeiZuoTiSi.get(j));
						break;
					}
				}
			}	
		}
	}
	
	private void initView(){
		dataZong = new ArrayList<ZaiXianDaTi>();	
		WeiZuoTiSi = new ArrayList<ZaiXianDaTi>();
		yizuoid = new ArrayList<String>();
		// dataZong ends up pointing at the shared AppTools list, and the empty list created two
		// lines above is dropped.
		dataZong = AppTools.zongTiMuSi;	
		
		// lin and linearLayout2 both look up the same view id, and both hide it.
		lin = (LinearLayout) findViewById(R.id.linearLayout2);
		lin.setVisibility(View.GONE);		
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
		tv_a =(TextView)findViewById(R.id.tv_a);
		tv_b =(TextView)findViewById(R.id.tv_b);		

		// Rows and checkmark images share this listener, so tapping either the text row or the
		// image picks the option.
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
		// The confirm button stays hidden until setData shows a multiple-choice question.
		ok_bt.setVisibility(View.GONE);
		ok_bt.setEnabled(true);
		next_bt = (Button) findViewById(R.id.dati_bt3);

		up_bt.setOnClickListener(this);
		ok_bt.setOnClickListener(this);
		next_bt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With every question done there is none to answer or move to.
		if (WeiZuoTiSi.isEmpty()) {
			return;
		}
		switch (v.getId()) {
		// Row A and image A behave alike: judge and single-choice questions are graded at once,
		// and any other type toggles flag 0 and its checkmark.
		case R.id.dati_lya:
			if (WeiZuoTiSi.get(i).getType().equals("1")) {					
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				isData(danxuan);		
			} else if (WeiZuoTiSi.get(i).getType().equals("2")) {				
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				chouseData(danxuan);		
			} else {			
				// ///////////多选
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
			if (WeiZuoTiSi.get(i).getType().equals("1")) {					
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				isData(danxuan);		
			} else if (WeiZuoTiSi.get(i).getType().equals("2")) {				
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan = "1";
				chouseData(danxuan);			
			} else {			
				// ///////////多选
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
			
			if (WeiZuoTiSi.get(i).getType().equals("1")) {					
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
				isData(danxuan);		
			} else if(WeiZuoTiSi.get(i).getType().equals("2")) {				
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
				chouseData(danxuan);		
			}else{			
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
			if (WeiZuoTiSi.get(i).getType().equals("1")) {					
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan = "2";
				isData(danxuan);		
			} else if (WeiZuoTiSi.get(i).getType().equals("2")) {				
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
		// Rows C and D have no judge branch because setData hides them for judge questions; single
		// choice grades here, and any other type toggles the flag.
		case R.id.dati_lyc:
			if (WeiZuoTiSi.get(i).getType().equals("2")) {					
				dati_imgc.setImageResource(R.drawable.duihao5);
				danxuan = "3";
				chouseData(danxuan);		
			}else{  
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
			if (WeiZuoTiSi.get(i).getType().equals("2")) {					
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
			if (WeiZuoTiSi.get(i).getType().equals("2")) {					
				dati_imgd.setImageResource(R.drawable.duihao5);
				danxuan = "4";
				chouseData(danxuan);		
			}else{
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
			
			if (WeiZuoTiSi.get(i).getType().equals("2")) {					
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
		// The selection is cleared even on the first question, where i stays 0 and only the
		// checkmarks are reset.
		case R.id.dati_bt1:
			// 上一题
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
    			setData(WeiZuoTiSi,i);
		     }
			break;
		case R.id.dati_bt2:
			// 确定（多选）
			if (isClickOk == false) {

				for (int j = 0; j < booleanList.size(); j++) {
					if (booleanList.get(j)) {
						daan = daan + (j + 1) + ",";
					}
				}
				if(daan.equals("")){
					daan = "";
				}else{
					daan = daan.substring(0, daan.length() - 1);
				}
				
				// On a correct answer that is not the last, the break skips setting isClickOk, so
				// the flag stays false for the new question.
				if (daan.equals(Rit)) {
					if (i == WeiZuoTiSi.size()-1) {
						Toast.makeText(this, "最后一道题", Toast.LENGTH_SHORT).show();
					} else {
						i++;
						booleanList.clear();
						AddBoolean();
						SetImageResource();
						daan = "";
						
						setData(WeiZuoTiSi,i);
						break;
					}
				} else {		
					// Both answers go through bianhuan, and the first and last characters of the
					// converted text are cut off before display.
					true_daan.setText(zifuzhuanhuan.bianhuan(Rit).toString().substring(1,zifuzhuanhuan.bianhuan(Rit).toString().length()-1));
					my_daan.setText(zifuzhuanhuan.bianhuan(daan).toString().substring(1,zifuzhuanhuan.bianhuan(daan).toString().length()-1));
					jiexi_daan.setText(Analytic);		
					dati_lyjiexi.setVisibility(View.VISIBLE);						
					ok_bt.setVisibility(View.GONE);			
				}
				// Reached after a wrong answer and after a correct answer on the last question;
				// later presses take the else branch and grade nothing.
				isClickOk = true;
			} else {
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
		
			// On the last question the selection is still cleared, and i does not move.
			if (i == WeiZuoTiSi.size()-1) {
				Toast.makeText(this, "最后一道题", 3000).show();
			} else {
				i++;
			
				ok_bt.setVisibility(View.GONE);
				dati_lyjiexi.setVisibility(View.GONE);
				setData(WeiZuoTiSi,i);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows question i of data and caches its answer in Rit and its analysis in Analytic for the
	 * graders; i must be in range, because each field is read through data.get(i).
	 */
	private void setData( final ArrayList<ZaiXianDaTi> data, int i) {
		// Adds four more false flags on top of the caller's, so booleanList can hold eight
		// entries; taps only toggle indexes 0 to 3, so the extra entries stay false in the confirm
		// loop.
		AddBoolean();
		SetImageResource();
		// Re-enables the option rows that a wrong judge or single-choice answer disabled.
		dati_lyd.setClickable(true);
		dati_lyc.setClickable(true);
		dati_lyb.setClickable(true);
		dati_lya.setClickable(true);
		if(data.get(i).getAnswer().toString() == null && data.get(i).getAnswer().toString().equals("")){
			Rit = "";
		}else{
			// The stored answer is compared as text with an option number such as "2" or with a
			// comma list such as "1,3".
			Rit = data.get(i).getAnswer().toString();
		}

		Analytic = data.get(i).getAnalytic();
		// The shown number is the position in the filtered list plus one, so i = 0 shows "(1).".
		tiMu.setText("("+(i+1)+")." + data.get(i).getContent());
		// Type "1" is judge, "2" single choice and "3" multiple choice; only type "3" shows the
		// confirm button.
		if (data.get(i).getType().equals("1")) {
			/**
			 * 判断，单选不显示多选按钮。
			 */
			dati_timuType.setText("判断");
			// Judge questions blank the letter labels and hide C and D; A and B get fixed true and
			// false texts below.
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
			
		} else if(data.get(i).getType().equals("3")){
			dati_timuType.setText("多选");		
			tv_a.setText("A");
			tv_b.setText("B");	
			dati_lyc.setVisibility(View.VISIBLE);
			dati_lyd.setVisibility(View.VISIBLE);
			ok_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);
			next_bt.setVisibility(View.VISIBLE);
		}
		
        // The picture box is as wide as MainActivity.width and half as tall, so a width of 1080
        // gives 1080 by 540.
        LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) dati_timuImage.getLayoutParams();
		Params.width = MainActivity.width;
		Params.height = MainActivity.width/2;
		if(data.get(i).getImgurl()!=null && !data.get(i).getImgurl().toString().equals("")){
			dati_timuImage.setVisibility(View.VISIBLE);
			// A new ImageLoader is created for each question that has a picture URL.
			imageLoader = new ImageLoader(this);
			imageLoader.DisplayImage(data.get(i).getImgurl(), dati_timuImage);			
		}else{
			dati_timuImage.setVisibility(View.GONE);
		}
		
		// An option whose text is null or empty has its row hidden.
		if(data.get(i).getA() == null || data.get(i).getA().equals("")){
			dati_lya.setVisibility(View.GONE);				
		} else{
			if(data.get(i).getType().equals("1")){
				dati_txta.setText("正确");
			}else {
				dati_txta.setText(data.get(i).getA());
			}
		}
		
		if(data.get(i).getB() == null || data.get(i).getB().equals("")){
			dati_lyb.setVisibility(View.GONE);
		} else{
			if(data.get(i).getType().equals("1")){
				dati_txtb.setText("错误");
			}else {
				dati_txtb.setText(data.get(i).getB());
			}			
		}
		
		if(data.get(i).getC() == null || data.get(i).getC().equals("")){
			dati_lyc.setVisibility(View.GONE);
		} else {
			dati_txtc.setText(data.get(i).getC());
		}
		
		if(data.get(i).getD()==null||data.get(i).getD().equals("")){
			dati_lyd.setVisibility(View.GONE);
		} else {
			dati_txtd.setText(data.get(i).getD());
		}

	}

	/**
	 * Sets all four checkmarks to the unselected drawable; onClick uses duihao5 to mark a selected
	 * option.
	 */
	private void SetImageResource() {
		dati_imga.setImageResource(R.drawable.duihao4);
		dati_imgb.setImageResource(R.drawable.duihao4);
		dati_imgc.setImageResource(R.drawable.duihao4);
		dati_imgd.setImageResource(R.drawable.duihao4);
	}


	/**
	 * Grades a single-choice pick against Rit: a match moves to the next question unless this is
	 * the last one, and a mismatch shows the analysis.
	 */
	private void chouseData(String danxuan) {
		if(danxuan.equals(Rit)){
			if (i == WeiZuoTiSi.size() - 1) {
				ToastUtil.ToastMe(this, "最后一道题", Toast.LENGTH_SHORT);
			} else {
				i++;
				setData(WeiZuoTiSi,i);
				booleanList.clear();
				AddBoolean();
				SetImageResource();
				daan = "";		
				setData(WeiZuoTiSi,i);
			} 
		}else{
			// Locking the rows stops a second pick being graded; the previous and next buttons
			// stay visible, and setData unlocks the rows on the next question.
			dati_lyd.setClickable(false);
			dati_lyc.setClickable(false);
			dati_lyb.setClickable(false);
			dati_lya.setClickable(false);
			next_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);	
			// Same trimming of the bianhuan text as in the confirm handler.
			true_daan.setText(zifuzhuanhuan.bianhuan(Rit).toString().substring(1,zifuzhuanhuan.bianhuan(Rit).toString().length()-1));
			my_daan.setText(zifuzhuanhuan.bianhuan(danxuan).toString().substring(1,zifuzhuanhuan.bianhuan(danxuan).toString().length()-1));
			jiexi_daan.setText(Analytic);
			
			dati_lyjiexi.setVisibility(View.VISIBLE);
		}			
		
	}

	/**
	 * Grades a judge question like chouseData, but shows both answers through panduan.
	 */
	private void isData(String danxuan) {
		if(danxuan.equals(Rit)){
			if(i == WeiZuoTiSi.size()-1){
				ToastUtil.ToastMe(this, "最后一道题", Toast.LENGTH_SHORT);
			}else{	
				i++;
				booleanList.clear();
				AddBoolean();
				SetImageResource();
				daan = "";
				setData(WeiZuoTiSi,i);
			}
		}else{
			dati_lyd.setClickable(false);
			dati_lyc.setClickable(false);
			dati_lyb.setClickable(false);
			dati_lya.setClickable(false);
			next_bt.setVisibility(View.VISIBLE);
			up_bt.setVisibility(View.VISIBLE);
			// The correct-answer text is set only when the question has a stored answer.
			if(Rit !=null && !Rit.equals("")){				
				true_daan.setText(zifuzhuanhuan.panduan(Rit));
			}		
			my_daan.setText(zifuzhuanhuan.panduan(danxuan).toString());
			jiexi_daan.setText(Analytic);
			dati_lyjiexi.setVisibility(View.VISIBLE);
		}
	}	
	
}
