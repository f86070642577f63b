/*
 * Shows the questions from the shared AppTools.zongTiMu list whose ids are not in
 * CuoTiService.getyizuo(), one at a time, and checks each answer as it is given. onCreate finds
 * the views, clones the shared list, filters the clone with initId and draws the first remaining
 * question with setData. Option taps are routed by question type: true/false goes to isData,
 * single choice goes to chouseData, and any other type toggles flags in booleanList until the
 * submit button joins them into an answer. A correct answer moves the shared index i forward and
 * redraws the screen. A wrong one fills the explanation panel with the correct answer, the given
 * answer and the analysis text, and the previous and next buttons reset the selection state before
 * they move i.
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

/**
 *    科目中未做的题库的页面的填充
 */
public class KeMuYiWeiZuoActivity extends BaseActivity implements View.OnClickListener{
    private Button next_bt;
    private Button up_bt;
    private TextView tiMu;
    private LinearLayout dati_lya;
    private LinearLayout dati_lyb;
    private LinearLayout dati_lyc;
    private LinearLayout dati_lyd;
    private ImageView dati_imga;
    private ImageView dati_imgb;
    private ImageView dati_imgc;
    private ImageView dati_imgd;
    private TextView dati_txta;
    private TextView dati_txtb;
    private TextView dati_txtc;
    private TextView dati_txtd;
    private ImageView dati_timuImage;
    private TextView dati_timuType;
    private TextView tv_a;
    private TextView tv_b;
    private TextView true_daan;
    private TextView my_daan;
    private TextView jiexi_daan;

    private LinearLayout dati_lyjiexi;
    
    private LinearLayout lin;
    private LinearLayout linearLayout2;
    private Button ok_bt;
    

    /**
     * Created in onCreate; only its list of done ids is read in this screen.
     */
    CuoTiService service;
    private int weizhi = 0;
    private String daan = "";

    /**
     * Set once a multiple-choice answer has been checked, so another submit press on the same
     * question does not append to daan again; previous and next clear it.
     */
    private boolean isClickOk = false;
    ImageLoader imageLoader;

    /**
     * Index into WeiZuoTi of the question on screen. It is increased only when it is below size -
     * 1 and decreased only when it is above 0, so it stays a valid index while the list is
     * non-empty.
     */
    int i = 0;
    ArrayList<String> mess=new ArrayList<String>();
    /**
     * Questions still to do: a clone of dataZong with the done ids removed by initId.
     */
    ArrayList<ZaiXianDaTi> WeiZuoTi;
	/**
	 * The shared AppTools.zongTiMu list itself, not a copy; this screen only reads it.
	 */
	ArrayList<ZaiXianDaTi> dataZong;
    /**
     * Selection flags for options A to D of a multiple-choice question, with index 0 for A; submit
     * turns the true entries into option numbers.
     */
    private ArrayList<Boolean> booleanList;
    /**
     * String form of the current question's answer. It is compared as is with "1" to "4" for
     * single answers, or with a comma-joined list such as "1,3", so a match needs exactly that
     * format.
     */
    private String rightAnswer;
    private String zongTiId;
    private String Analytic;
    /**
     * Ids of questions already done, loaded from CuoTiService and sorted numerically in onCreate.
     */
    ArrayList<String> yizuoid;
    private String sqCuoTiId;
    Context context;
    /**
     * 题目转化成a,b,c,d的转换
     */
    private Zifuzhuanhuan zifuzhuanhuan=new Zifuzhuanhuan();
    /**
    * 记录当前选中的选项
    */
    private String danxuan="";
    

    
    /**
     * The back arrow closes the screen and the right-hand title icon is hidden.
     */
    @Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,ImageView mRight) {
		super.SetTitleView(mLeft, mCenter,mRight);
		mLeft.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCenter.setText("未做题目");
		mRight.setVisibility(View.GONE);
	}
    
    String info=null;    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zai_xain_da_ti);
        context=this;
        service = new CuoTiService(this);
        booleanList = new ArrayList<Boolean>();
        AddBoolean();
        initView();
        // The comparator parses every id with Integer.valueOf, so each id must be a decimal
        // integer or the sort throws NumberFormatException; num1 - num2 gives ascending order, for
        // example "9" before "10", where a string sort would put "10" first.
        yizuoid=(ArrayList<String>)service.getyizuo();
        Collections.sort(yizuoid,new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				int  num1 =  Integer.valueOf(o1);
				int  num2 =  Integer.valueOf(o2);
				return num1-num2;
			}
         });
        // clone makes a new list holding the same question objects, so the removals in initId
        // leave the shared list untouched.
        WeiZuoTi = (ArrayList<ZaiXianDaTi>) dataZong.clone();
        initId();
	    // When every question is done the list is empty and only a notice is shown; onClick then
	    // returns early for every view.
	    if(WeiZuoTi!=null && !WeiZuoTi.isEmpty()){
	        setData(WeiZuoTi, i);
	    }else{
	        Toast.makeText(KeMuYiWeiZuoActivity.this, "暂无未做题", 3000).show();
	    }

    }

    /**
     * Appends four false flags, one per option A to D; callers clear the list first when they need
     * exactly four.
     */
    private void AddBoolean() {
        booleanList.add(false);
        booleanList.add(false);
        booleanList.add(false);
        booleanList.add(false);


    }

    /**
     * Drops from WeiZuoTi every question whose id appears in yizuoid. The break right after remove
     * stops the inner loop before the shifted indices are read, so only the first match per id is
     * removed.
     */
    private void initId() {
        if(WeiZuoTi!=null){
            for(int a=0;a<yizuoid.size();a++){
                for(int i=0;i<WeiZuoTi.size();i++){
                    if(yizuoid.get(a).equals(WeiZuoTi.get(i).getId())){
                        WeiZuoTi.remove(WeiZuoTi.get(i));
                        break;
                    }
                }
            }
        }
    }


	/**
	 * Looks up every view, wires the option rows, the option images and the three bottom buttons
	 * to onClick, and hides the submit button until setData shows it for a multiple-choice
	 * question.
	 */
	private void initView() {
        
		// These lists are replaced right away: dataZong on the next line, WeiZuoTi and yizuoid in
		// onCreate.
		dataZong = new ArrayList<ZaiXianDaTi>();
		WeiZuoTi = new ArrayList<ZaiXianDaTi>();
		yizuoid = new ArrayList<String>();
        dataZong = AppTools.zongTiMu;
        // lin and linearLayout2 both point at the same R.id.linearLayout2 view, which stays
        // hidden.
        lin = (LinearLayout) findViewById(R.id.linearLayout2);
        lin.setVisibility(View.GONE);
        linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
        linearLayout2.setVisibility(View.GONE);
        
        this.dati_lyjiexi=(LinearLayout) findViewById(R.id.dati_lyjiexi);
        this.true_daan=(TextView) findViewById(R.id.true_daan);
        this.my_daan=(TextView) findViewById(R.id.my_daan);
        this.jiexi_daan=(TextView) findViewById(R.id.jiexi_daan);
        
        this.dati_timuImage=(ImageView) findViewById(R.id.dati_timuImage);
        this.dati_timuType=(TextView) findViewById(R.id.dati_timuType);
        this.tiMu = (TextView) findViewById(R.id.dati_timu);
        this.dati_lya = (LinearLayout) findViewById(R.id.dati_lya);
        this.dati_lyb = (LinearLayout) findViewById(R.id.dati_lyb);
        this.dati_lyc = (LinearLayout) findViewById(R.id.dati_lyc);
        this.dati_lyd = (LinearLayout) findViewById(R.id.dati_lyd);
        this.tv_a=(TextView) findViewById(R.id.tv_a);
        this.tv_b=(TextView) findViewById(R.id.tv_b);
        this.dati_lya.setOnClickListener(this);
        this.dati_lyb.setOnClickListener(this);
        this.dati_lyc.setOnClickListener(this);
        this.dati_lyd.setOnClickListener(this);
        this.dati_txta = (TextView) findViewById(R.id.dati_txta);
        this.dati_txtb = (TextView) findViewById(R.id.dati_txtb);
        this.dati_txtc = (TextView) findViewById(R.id.dati_txtc);
        this.dati_txtd = (TextView) findViewById(R.id.dati_txtd);
        this.dati_imga = (ImageView) findViewById(R.id.dati_imga);
        this.dati_imgb = (ImageView) findViewById(R.id.dati_imgb);
        this.dati_imgc = (ImageView) findViewById(R.id.dati_imgc);
        this.dati_imgd = (ImageView) findViewById(R.id.dati_imgd);
        this.dati_imga.setOnClickListener(this);
        this.dati_imgb.setOnClickListener(this);
        this.dati_imgc.setOnClickListener(this);
        this.dati_imgd.setOnClickListener(this);
        this.up_bt = (Button) findViewById(R.id.dati_bt1);
        this.ok_bt = (Button) findViewById(R.id.dati_bt2);
        this.ok_bt.setVisibility(View.GONE);
        this.ok_bt.setEnabled(true);
        this.next_bt = (Button) findViewById(R.id.dati_bt3);
        this.up_bt.setOnClickListener(this);
        this.ok_bt.setOnClickListener(this);
        this.next_bt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With every question done there is none to answer or move to.
        if (WeiZuoTi.isEmpty()) {
            return;
        }
        // Each option row and its check image run the same code, so tapping either one has the
        // same effect.
        switch (v.getId()) {
		case R.id.dati_lya://选项A的点击事件
			// Type "1" is true/false: a tap answers at once through isData, with A sent as "1" and
			// B as "2".
			if (WeiZuoTi.get(i).getType().equals("1")) {
				/**
				 * 点击选项A的点击事件
				 * 	@see isData()
				 */
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan="1";
				isData(danxuan);
			} 
			else if (WeiZuoTi.get(i).getType().equals("2")) {
				// Type "2" is single choice, checked at once by chouseData against rightAnswer.
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan="1";
				chouseData(danxuan);
			}
			else {
				// Any other type is treated as multiple choice: the tap flips this option's flag
				// and its check image, and nothing is judged until submit.
				if (!booleanList.get(0))
				{
					dati_imga.setImageResource(R.drawable.duihao5);
					booleanList.set(0, true);
				}
				else
				{
					dati_imga.setImageResource(R.drawable.duihao4);
					booleanList.set(0, false);
				}
			}
			break;
		case R.id.dati_imga:////选项A的点击事件
			if (WeiZuoTi.get(i).getType().equals("1")) {
				/**
				 * 点击选项A的图片的点击事件
				 * 	@see isData()
				 */
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan="1";
				isData(danxuan);
			} 
			else if (WeiZuoTi.get(i).getType().equals("2")) {
				dati_imga.setImageResource(R.drawable.duihao5);
				danxuan="1";
				chouseData(danxuan);
			}
			else {
				if (!booleanList.get(0))
				{
					dati_imga.setImageResource(R.drawable.duihao5);
					booleanList.set(0, true);
				}
				else
				{
					dati_imga.setImageResource(R.drawable.duihao4);
					booleanList.set(0, false);
				}
			}
			break;				
		case R.id.dati_lyb:////选项B的点击事件
			if (WeiZuoTi.get(i).getType().equals("1")) {
				/**
				 * 点击选项B的点击事件
				 * 	@see isData()
				 */
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan="2";
				isData(danxuan);
			} 
			else if (WeiZuoTi.get(i).getType().equals("2")) {
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan="2";
				chouseData(danxuan);
			}
			else {
				if (!booleanList.get(1))
				{
					dati_imgb.setImageResource(R.drawable.duihao5);
					booleanList.set(1, true);
				}
				else
				{
					dati_imgb.setImageResource(R.drawable.duihao4);
					booleanList.set(1, false);
				}
			}
			break;				
		case R.id.dati_imgb:////选项B的点击事件
			if (WeiZuoTi.get(i).getType().equals("1")) {
				/**
				 * 点击选项B的图片的点击事件
				 * 	@see isData()
				 */
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan="2";
				isData(danxuan);
			} 
			else if (WeiZuoTi.get(i).getType().equals("2")) {
				dati_imgb.setImageResource(R.drawable.duihao5);
				danxuan="2";
				chouseData(danxuan);
			}
			else {
				if (!booleanList.get(1))
				{
					dati_imgb.setImageResource(R.drawable.duihao5);
					booleanList.set(1, true);
				}
				else
				{
					dati_imgb.setImageResource(R.drawable.duihao4);
					booleanList.set(1, false);
				}
			}
			break;				
		case R.id.dati_lyc:////选项C的点击事件
			// Options C and D are hidden for true/false questions, so only single choice is tested
			// here before the code falls back to toggling.
			if (WeiZuoTi.get(i).getType().equals("2")) {
				/**
				 * 点击选项C的点击事件
				 * 	@see chouseData()
				 */
				dati_imgc.setImageResource(R.drawable.duihao5);
				danxuan="3";
				chouseData(danxuan);
			} 
			else {
				if (!booleanList.get(2))
				{
					dati_imgc.setImageResource(R.drawable.duihao5);
					booleanList.set(2, true);
				}
				else
				{
					dati_imgc.setImageResource(R.drawable.duihao4);
					booleanList.set(2, false);
				}
			}
			break;
		case R.id.dati_imgc:////选项C的点击事件
			if (WeiZuoTi.get(i).getType().equals("2")) {
				/**
				 * 点击选项C的图片的点击事件
				 * 	@see chouseData()
				 */
				dati_imgc.setImageResource(R.drawable.duihao5);
				danxuan="3";
				chouseData(danxuan);
			} 
			else {
				if (!booleanList.get(2))
				{
					dati_imgc.setImageResource(R.drawable.duihao5);
					booleanList.set(2, true);
				}
				else
				{
					dati_imgc.setImageResource(R.drawable.duihao4);
					booleanList.set(2, false);
				}
			}
			break;			
		case R.id.dati_lyd://选项D的点击事件
			if (WeiZuoTi.get(i).getType().equals("2")) {
				/**
				 * 点击选项D的点击事件
				 * 	@see chouseData()
				 */
				dati_imgd.setImageResource(R.drawable.duihao5);
				danxuan="4";
				chouseData(danxuan);
			} 
			else {
				if (!booleanList.get(3))
				{
					dati_imgd.setImageResource(R.drawable.duihao5);
					booleanList.set(3, true);
				}
				else
				{
					dati_imgd.setImageResource(R.drawable.duihao4);
					booleanList.set(3, false);
				}
			}
			break;	
		case R.id.dati_imgd://选项D的点击事件
			if (WeiZuoTi.get(i).getType().equals("2")) {
				/**
				 * 点击选项D的图片的点击事件
				 * 	@see chouseData()
				 */
				dati_imgd.setImageResource(R.drawable.duihao5);
				danxuan="4";
				chouseData(danxuan);
			} 
			else {
				if (!booleanList.get(3))
				{
					dati_imgd.setImageResource(R.drawable.duihao5);
					booleanList.set(3, true);
				}
				else
				{
					dati_imgd.setImageResource(R.drawable.duihao4);
					booleanList.set(3, false);
				}
			}
			break;	
		case R.id.dati_bt1://上一题的点击事件
			// Leaving a question clears the flags, the check images, the built answer and the
			// submitted mark, so the next question starts unselected.
			booleanList.clear();
			AddBoolean();
			SetImageResource();
			daan = "";
			isClickOk = false;
			// On the first question the press only performs the reset above and stays put.
			if (i == 0) {

				i = i;

			} else {
				i--;
				ok_bt.setVisibility(View.GONE);
				dati_lyjiexi.setVisibility(View.GONE);
				setData(WeiZuoTi, i);
			}
			break;
		case R.id.dati_bt2:////多选题的提交按钮的点击事件
			// Worked example: with A and C selected the flags are true, false, true, false, so
			// daan becomes "1,3," and then "1,3" once the trailing comma is cut.
			if (!isClickOk) {
				for (int j = 0; j < booleanList.size(); j++) {
					if (booleanList.get(j)) {
						daan += (j + 1) + ",";
					}
				}
				// An empty selection skips the cut, because substring(0, -1) would throw; the
				// empty answer then fails the comparison unless rightAnswer is also empty.
				if (daan.equals("")) {
					daan = "";
				} else {
					daan = daan.substring(0, daan.length() - 1);
				}
				if (daan.equals(rightAnswer)) {
					// A correct answer on the last question only shows a notice, and the break
					// skips setting isClickOk, so submit can be pressed again.
					if (i == WeiZuoTi.size() - 1) {
						Toast.makeText(KeMuYiWeiZuoActivity.this, "最后一道题", Toast.LENGTH_SHORT).show();
						daan = "";
						break;
					} else {
						i++;
						booleanList.clear();
						AddBoolean();
						SetImageResource();
						daan = "";
						setData(WeiZuoTi, i);
						break;
					}
				} else {
					// Both answer lines show the string form of bianhuan's result with its first
					// and last characters dropped.
					true_daan.setText(zifuzhuanhuan.bianhuan(rightAnswer).toString().substring(
							1,
							zifuzhuanhuan.bianhuan(rightAnswer).toString().length() - 1));
					my_daan.setText(zifuzhuanhuan.bianhuan(daan).toString().substring(
							1,
							zifuzhuanhuan.bianhuan(daan).toString().length() - 1));
					jiexi_daan.setText(Analytic);
					dati_lyjiexi.setVisibility(View.VISIBLE);
					ok_bt.setVisibility(View.GONE);
				}
				isClickOk = true;

			} else {
				// After a checked submit, further presses only re-enable the button.
				ok_bt.setEnabled(true);
			}
			break;
		case R.id.dati_bt3:////下一题的点击事件
			booleanList.clear();
			AddBoolean();
			SetImageResource();
			daan = "";
			isClickOk = false;
			// On the last question next shows a notice instead of moving.
			if (i == WeiZuoTi.size() - 1) {
				Toast.makeText(KeMuYiWeiZuoActivity.this, "最后一道题", Toast.LENGTH_SHORT).show();
			} else {
				i++;
				ok_bt.setVisibility(View.GONE);
				dati_lyjiexi.setVisibility(View.GONE);
				setData(WeiZuoTi, i);
			}
			break;

		default:
			break;
		}
    }
    
    
    /**
	 * 对题目的填充
	 * 
	 * @param data
	 * @param i
	 */
	private void setData(ArrayList<ZaiXianDaTi> data, int i) {
		/*
		 * 重置未选中状态
		 */
		AddBoolean();
		// AddBoolean above appends four more flags without clearing the list; only indices 0 to 3
		// are ever toggled, so any further entries stay false and add nothing to a submitted
		// answer.
		SetImageResource();
		
		// Re-enables the option rows that a wrong single-choice or true/false answer locked.
		this.dati_lyd.setClickable(true);
		this.dati_lyc.setClickable(true);
		this.dati_lyb.setClickable(true);
		this.dati_lya.setClickable(true);
		// 获取当前题目的答案
		if (data.get(i).getAnswer().toString() == null &&data.get(i).getAnswer().toString().equals("")) {
			rightAnswer = "";
		} else {
			rightAnswer = data.get(i).getAnswer().toString();
		}
		//获取当前题目的解析
		Analytic = data.get(i).getAnalytic();
		
		// 类型填充
		tiMu.setText("(" + (i + 1) + ")." + data.get(i).getContent());
		// The type sets the layout: true/false hides C and D and blanks the letter labels, single
		// choice shows all four options, and multiple choice also shows the submit button.
		if (data.get(i).getType().equals("1")) {
			dati_timuType.setText("判断");
			tv_a.setText("");
			tv_b.setText("");
			//判断题需要隐藏提交按钮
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
		
		// 题目图片的尺寸
		LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) dati_timuImage.getLayoutParams();
		// The question image spans MainActivity.width and is half as tall, so a width of 1080
		// gives a height of 540.
		Params.width = MainActivity.width;
		Params.height = MainActivity.width/2;
		
		if (data.get(i).getImgurl() != null
			  && !data.get(i).getImgurl().toString().equals("")) {
			this.dati_timuImage.setVisibility(View.VISIBLE);
			// A new ImageLoader is created each time a question with an image is shown.
			imageLoader = new ImageLoader(this);
			imageLoader.DisplayImage(data.get(i).getImgurl(),this.dati_timuImage);
		} else {
			this.dati_timuImage.setVisibility(View.GONE);
		} 
		// An option whose text is null or empty has its row hidden; for true/false questions, A
		// and B show fixed labels instead of the question's own text.
		if (data.get(i).getA() == null || data.get(i).getA().equals("")) {
			this.dati_lya.setVisibility(View.GONE);
		} else {
			if (data.get(i).getType().equals("1")) {
				this.dati_txta.setText("正确");
			}
			else {
				this.dati_txta.setText(data.get(i).getA());
			}
		} 
		if (data.get(i).getB() == null || data.get(i).getB().equals("")) {
			this.dati_lyb.setVisibility(View.GONE);
		} else {
			if (data.get(i).getType().equals("1")) {
				this.dati_txtb.setText("错误");
			}
			else {
				this.dati_txtb.setText(data.get(i).getB());
			}
		} 
		if (data.get(i).getC() == null || data.get(i).getC().equals("")) {
			dati_lyc.setVisibility(View.GONE);
		} else {
			this.dati_txtc.setText(data.get(i).getC());
		} 
		if (data.get(i).getD() == null || data.get(i).getD().equals("")) {
			dati_lyd.setVisibility(View.GONE);
		} else {
			this.dati_txtd.setText(data.get(i).getD());
		} 
	}
    /**
     * 所有选项的图片重置为未选中
     */
    private void SetImageResource() {
        dati_imga.setImageResource(R.drawable.duihao4);
        dati_imgb.setImageResource(R.drawable.duihao4);
        dati_imgc.setImageResource(R.drawable.duihao4);
        dati_imgd.setImageResource(R.drawable.duihao4);
    }
    /**
     * 单选:对当前选项的答案的判断是否正确
     * @param danxuan 记录当前的选项的内容
     */
    private void chouseData(String danxuan) {
    	
    	// A matching choice moves to the next question; on the last question it only shows a
    	// notice.
    	if(danxuan.equals(rightAnswer)){
    		if (i == WeiZuoTi.size() - 1) {
				ToastUtil.ToastMe(KeMuYiWeiZuoActivity.this, "最后一道题", Toast.LENGTH_SHORT);
			} else {
				i++;
				setData(WeiZuoTi, i);
				booleanList.clear();
				AddBoolean();
				SetImageResource();
				daan = "";
				setData(WeiZuoTi, i);
			}
    		
    	}else{
    		// A wrong choice locks all four option rows so the answer cannot be changed, and it
    		// keeps previous and next visible so the user can move on.
    		this.dati_lyd.setClickable(false);
    		this.dati_lyc.setClickable(false);
    		this.dati_lyb.setClickable(false);
    		this.dati_lya.setClickable(false);
    		this.next_bt.setVisibility(View.VISIBLE);
    		this.up_bt.setVisibility(View.VISIBLE);
    		// As in submit, bianhuan's string form is shown without its first and last characters,
    		// for both the correct and the chosen answer.
    		true_daan.setText(zifuzhuanhuan.bianhuan(rightAnswer).toString().substring(
					1,
					zifuzhuanhuan.bianhuan(rightAnswer).toString().length() - 1));
			my_daan.setText(zifuzhuanhuan.bianhuan(danxuan).toString().substring(
					1,
					zifuzhuanhuan.bianhuan(danxuan).toString().length() - 1));
			jiexi_daan.setText(Analytic);
			dati_lyjiexi.setVisibility(View.VISIBLE);
    	}
		
	}
    /**
     * 对当前类型是判断的答案的判断并定义错误答案时应该隐藏的内容
     * @param danxuan  记录当前的选项的内容
     */
    private void isData(String danxuan) {
		// Same flow as chouseData, but the answer lines are filled through panduan instead of
		// bianhuan.
		if(danxuan.equals(rightAnswer)){
			if (i == WeiZuoTi.size() - 1) {
				ToastUtil.ToastMe(KeMuYiWeiZuoActivity.this, "最后一道题", Toast.LENGTH_SHORT);
			} else {
				i++;
				booleanList.clear();
				AddBoolean();
				SetImageResource();
				daan = "";
				setData(WeiZuoTi, i);
			}
		}else{
			this.dati_lyd.setClickable(false);
    		this.dati_lyc.setClickable(false);
    		this.dati_lyb.setClickable(false);
    		this.dati_lya.setClickable(false);
    		this.next_bt.setVisibility(View.VISIBLE);
    		this.up_bt.setVisibility(View.VISIBLE);
    		// The correct-answer line is set only when the question has a non-empty answer;
    		// otherwise it keeps whatever text it last held.
    		if(rightAnswer!=null&&!rightAnswer.equals("")){
    			true_daan.setText(zifuzhuanhuan.panduan(rightAnswer));
    		}
    		my_daan.setText(zifuzhuanhuan.panduan(danxuan).toString());
			jiexi_daan.setText(Analytic);
			dati_lyjiexi.setVisibility(View.VISIBLE);
		}
	}
}
