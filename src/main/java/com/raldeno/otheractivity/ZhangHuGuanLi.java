/*
 * Lets the logged-in user submit a cardholder entry and a bank card number, checking them on the
 * device before sending them to the server. Extras "Question" and "Answer" prefill the two inputs.
 * A tap on the submit view trims both inputs, rejects an empty cardholder entry, then checks the
 * number's length and Luhn check digit. Only a valid pair goes to getData, whose reply reaches
 * handler1. On success handler1 copies the returned question and answer into the saved login info,
 * then closes the screen.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

public class ZhangHuGuanLi extends BaseActivity{
	TextView myfragment_login;
	
	EditText name,kahao;
	String hao,card_type;

/**
 * Filled from the launching Intent in onCreate and copied into the inputs by initViews; either may
 * stay null if the extra is absent.
 */
String quesion = "";
String answer = "";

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
		mCenter.setText("账户管理");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhanghuguanli);
		new Title(this);
		
	// Read before initViews so the prefill check there sees the Intent values rather than the
	// empty defaults.
	quesion = this.getIntent().getStringExtra("Question");
	answer  = this.getIntent().getStringExtra("Answer");
		
		initViews();
	}
	
	/**
	 * Receives server replies for the bank card request made in getData. Any parse error or
	 * missing field is caught and printed, leaving the screen open.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case Constants.YINHANG:
					JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
					// Any other "succeed" value is ignored: no message is shown and the screen
					// stays open.
					if (jsonObj2.getInt("succeed") == 1) {
						String jsondata = jsonObj2.getString("data");
						UserInfo renzheng = JsonUtil.instance().fromJson(
								jsondata, new TypeToken<UserInfo>() {
								}.getType());
						renzheng.getUser().setIsproved(
								renzheng.getUser().getQuestion());
						
						String isproved = renzheng.getUser().getQuestion();
						String answer = renzheng.getUser().getAnswer();

						// Reloads the stored login info so only the question and answer change
						// before it is saved back.
						info = mUserInfo.GetUserInfo(ZhangHuGuanLi.this);
						info.getUser().setQuestion(isproved);
						info.getUser().setAnswer(answer);
						
						mUserInfo.SaveUserInfo(ZhangHuGuanLi.this, info);
						
						ToastUtil.ToastMe(ZhangHuGuanLi.this, "信息提交成功!",
								Toast.LENGTH_SHORT);
						finish();
					}
					break;
			
				// Status 404 carries a text message in msg.obj that is shown as-is after closing
				// any progress dialog.
				case 404:
					DialogUtil.dismiss();
					ToastUtil.ToastMe(ZhangHuGuanLi.this, msg.obj.toString(), Toast.LENGTH_SHORT);
					break;

					
				}
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		};
	};

	
	/**
	 *验证银行卡正确性
	 */
	public static boolean checkBankCard(String cardId) {
	      // cardId must be non-empty, since one character is cut off before the check digit is
	      // computed; the click handlers only call this after confirming a length of 16 to 19. A
	      // payload that is not all digits gives 'N', so the result is false.
	      char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
	       if(bit == 'N'){
	        return false;
	      }
	       return cardId.charAt(cardId.length() - 1) == bit;
	   }
	    
	 /**
	  * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
	  */
	  public static char getBankCardCheckCode(String nonCheckCodeCardId){
	      // Input with any non-digit, or blank input, yields 'N' instead of a digit.
	      if(nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
	               ||!nonCheckCodeCardId.matches("\\d+")) {
	            //如果传的不是数据返回N
	           return 'N';
	        }
	       char[] chs = nonCheckCodeCardId.trim().toCharArray();
	       int luhmSum = 0;
	       // Walks from the rightmost payload digit leftward; j counts positions from that end, so
	       // the rightmost payload digit and every second one left of it are doubled.
	       for(int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
	           int k = chs[i] - '0';
	          if(j % 2 == 0) {
	               k *= 2;
	              // Adds the two digits of a doubled value, so 16 becomes 1 + 6 = 7; a doubled
	              // digit never exceeds 18.
	              k = k / 10 + k % 10;
	          }
	           luhmSum += k;
	       }
	      // Example: payload 7992739871 sums to 67, 67 % 10 = 7, so the check digit is 10 - 7 = 3;
	      // a sum ending in 0 gives '0'.
	      return (luhmSum % 10 == 0) ? '0' : (char)((10 - luhmSum % 10) + '0');
	   }
	  
	private void initViews() {
		
		
		name = (EditText) findViewById(R.id.name);
		kahao = (EditText) findViewById(R.id.kahao);
		myfragment_login = (TextView) findViewById(R.id.myfragment_login);
		myfragment_login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				hao = kahao.getText().toString().trim();
				// The name field's text is what gets sent as card_type.
				card_type = name.getText().toString().trim();
				if (card_type ==null || card_type.equals("")) {
					ToastUtil.ToastMe(ZhangHuGuanLi.this, "请输入持卡人信息", Toast.LENGTH_SHORT);
				}else {
					
					// The length test runs first, so checkBankCard only ever sees 16 to 19
					// characters.
					if(hao.length()<16 || hao.length()>19 || !checkBankCard(hao))
					{
						ToastUtil.ToastMe(ZhangHuGuanLi.this, "您输入的卡号不正确，请重新输入", Toast.LENGTH_SHORT);
					}else
					{
						getData(hao,card_type);
					}
				}
			
			}
		});
		
		// Both inputs are overwritten when either extra is present.
		if(quesion!=null || answer !=null)
		{
			name.setText(quesion);
			kahao.setText(answer);
		}
	}
	
	/**
	 * Set by handler1 just before it is saved back, after a successful reply.
	 */
	UserInfo info =null;
	private void getData(String hao,String card_type) {
		// The request object is bound to handler1, so its reply arrives as a Message with what set
		// to Constants.YINHANG or 404.
		PublicRequest http = new PublicRequest(handler1);
		String user_id =mUserInfo.GetUserInfo(this).getUser().getUser_id();
		http.getYinHang(ZhangHuGuanLi.this, user_id,hao,card_type);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myfragment_login:
			
			hao = kahao.getText().toString().trim();
			card_type = name.getText().toString().trim();
			
			if (card_type ==null || card_type.equals(""))
			{
				ToastUtil.ToastMe(ZhangHuGuanLi.this, "请输入持卡人信息", Toast.LENGTH_SHORT);
			}else {
				
				if(hao.length()<16 || hao.length()>19 || !checkBankCard(hao))
				{
					ToastUtil.ToastMe(ZhangHuGuanLi.this, "您输入的卡号不正确，请重新输入", Toast.LENGTH_SHORT);
				}else
				{
					getData(hao,card_type);
				}
			}
		
			break;
			
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}
	}
	
}
