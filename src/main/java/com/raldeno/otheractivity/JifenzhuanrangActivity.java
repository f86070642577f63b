/*
 * Lets the logged-in user transfer points to another user identified by phone number. onCreate
 * reads the stored point balance once. The button checks the input locally and only then calls
 * getJIFen, whose reply on handler1 picks which message getDiaLog shows. getDiaLog builds a
 * one-button dialog whose button closes either the whole screen or just the dialog, depending on
 * the shared result field.
 */
package com.raldeno.otheractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ToastUtil;

import org.json.JSONObject;

public class JifenzhuanrangActivity extends BaseActivity{
	/**
	 * Starts empty and is set only from a successful reply; once it holds "true", the button of
	 * any later dialog also closes the screen.
	 */
	String result="";
	private EditText shouji;
	private EditText jifeng;
    private String Alljifeng;    //该用户的拥有的积分 
    private String pointValue;   //本次转让的积分
    private Button zhuanrang;   //转让按钮
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jifenzhuanrang);
		getIntent();
		// Read from stored user info only when the screen opens, so a transfer made here does not
		// lower the balance used by later checks.
		Alljifeng =mUserInfo.GetUserInfo(this).getUser().getPoint();
		setview();
	}

    private void setview(){
    	zhuanrang = (Button) findViewById(R.id.bt_zhuanrang);
    	shouji = (EditText) findViewById(R.id.ed_shouji);
    	jifeng = (EditText) findViewById(R.id.ed_jine);
    	zhuanrang.setOnClickListener(new View.OnClickListener() {  //转让积分
			@Override
			public void onClick(View v) {
				if(jifeng.getText().toString().equals("")
						|| shouji.getText().toString().equals("")){
					getDiaLog("ISshuru");
				}
				else{
					    boolean isPhone = AppTools.isPhone(shouji.getText().toString().trim());
					    try {
						    // Checks run in this order: empty fields, number parsing, phone
						    // format, balance, then sign. With a balance of "50", entering "80"
						    // shows the low-balance dialog and "-5" shows the must-be-positive
						    // dialog. Only an amount from 1 to 50 with a valid phone sends the
						    // request.
						    int amount = Integer.parseInt(jifeng.getText().toString().trim());
						    if(isPhone){
						    	if(Integer.parseInt(jifeng.getText().toString().trim())>Integer.parseInt(Alljifeng)){
						    		getDiaLog("ISshibai");
						    	}else{
						    		if(amount <= 0){
						    			getDiaLog("is0");
						    		}else{
						    			 getJIFen();  //请求积分转让接口 
						    		}		    		
						    	}   
						    }else{
						    	getDiaLog("ISnotphone");
						    }					
					    } catch (NumberFormatException e) {
					    	// an amount or a stored balance that is no whole number
					    	getDiaLog("ISshuru");
					    }
				}
			}
		});
    }
	
	//积分转让请求接口
	private void getJIFen(){
        PublicRequest http=new PublicRequest(handler1);
        // Sends the current user's id, the trimmed phone and the trimmed amount as text, the same
        // values checked above.
        http.setjifen(this, mUserInfo.GetUserInfo(this).getUser().getUser_id()
        		, shouji.getText().toString().trim(),jifeng.getText().toString().trim());
    
	}
	private Handler handler1=new Handler(){
		public void handleMessage(android.os.Message msg) {
			try{
			switch (msg.what) {
			case 404:
				DialogUtil.dismiss();
				ToastUtil.ToastMe(JifenzhuanrangActivity.this, msg.obj.toString(),Toast.LENGTH_SHORT);
				break;
			case Constants.ZHUANGRANG://转交积分
				JSONObject jsonObj2=new JSONObject(msg.obj.toString());
				// A reply whose succeed is not 1 and one whose result is not "true" both show the
				// same failure dialog.
				if(jsonObj2.getInt("succeed")==1){
					JSONObject jsondata=jsonObj2.getJSONObject("data");
					// result is kept as a field because the dialog button reads it to decide whether to
					// close the screen.
					result = jsondata.getString("result");
					if(result.equals("true")){  //积分转让成功					
					    getDiaLog("ISchenggong");
					}else{
						getDiaLog("ISzhuangrangshibai"); //积分转让失败
					}
				}else{
					getDiaLog("ISzhuangrangshibai"); //积分转让失败	
				}
				break;
			default:
				break;
			}}catch(Exception e){
				System.out.println(e.toString());
			}
		};
	};
	
	
   @Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mRight.setVisibility(View.GONE);
		mCenter.setText("积分转让");
	}

   /**
    * Maps the key to a title; a key that matches no branch leaves the layout's own title text.
    */
   private void getDiaLog(String whart){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//设置对话框的布局
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_jianlou,null);
		builder.setView(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		Button commit = (Button) view.findViewById(R.id.resend_btn);
		final Dialog dialog = builder.create();
		if(whart.equals("ISshibai")){
			title.setText("积分余额不足");
		}else if(whart.equals("ISchenggong")){
			title.setText("积分转让成功");
		}else if(whart.equals("ISzhuangrangshibai")){
			title.setText("积分转让失败");
		}else if(whart.equals("ISshibai")){
			title.setText("请输入");
		}else if(whart.equals("ISnotphone")){
			title.setText("手机号有误");
		}else if(whart.equals("ISshuru")){
			title.setText("请输入转让金额或对方手机号！");
		}else if(whart.equals("is0")){
			title.setText("转让金额需大于0！");
		}
		dialog.show();
		dialog.setCanceledOnTouchOutside(false); //设置此项能够点击其他区域对话框不消失
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before any transfer reply, result is "", so validation dialogs only close
				// themselves.
				if(result.equals("true")){
					   finish();
				}else{
				  dialog.dismiss();
				}
			}
		};
		commit.setOnClickListener(listener);
	}

	
}
