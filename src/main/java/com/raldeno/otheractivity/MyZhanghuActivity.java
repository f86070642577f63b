/*
 * Shows card details for the logged-in user. onCreate hides the title, sets the layout, starts a
 * CardInfo request for the current user id and then binds the views. The reply comes back to
 * handler1, which parses the JSON envelope into WoZhang entries and writes their question and
 * answer into the name and kahao labels. handler1 therefore relies on initViews having assigned
 * those labels before the reply is handled.
 */
package com.raldeno.otheractivity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.R;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyZhanghuActivity extends Activity{

	private TextView title;
	private TextView view1;
	ImageView iv_leftwo;
	TextView name,kahao,tis;
	String card_type,hao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(MyZhanghuActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wozhanghu);
		new Title(MyZhanghuActivity.this);
		getData();
		initViews();
		
	}
	private void initViews() {
		name=(TextView) findViewById(R.id.name);
		kahao=(TextView) findViewById(R.id.kahao);
		iv_leftwo = (ImageView)findViewById(R.id.iv_leftwo);
		iv_leftwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Handles the CardInfo reply. Code 404 carries an error text to show, and CARDINFO carries the card
	 * data. Any parse error is printed and dropped, which leaves the views unchanged.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 404:// 404为请求失败
					DialogUtil.dismiss();
					ToastUtil.ToastMe(MyZhanghuActivity.this,
							msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				case Constants.CARDINFO:
					JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
					// A reply whose succeed is not 1 is dropped without a message, and the labels
					// keep whatever they already held.
					if (jsonObj2.getInt("succeed") == 1) {
						String jsondata = jsonObj2
								.getString("data");
						ArrayList<WoZhang> dataLianList = JsonUtil.instance()
								.fromJson(jsondata,new TypeToken<ArrayList<WoZhang>>() {
						}.getType());
						// Each entry overwrites the labels, so with several entries the last one
						// stays shown, and an empty list leaves them unchanged.
						for (int i = 0; i < dataLianList.size(); i++) {
							name.setText(dataLianList.get(i).getQuestion());
							kahao.setText(dataLianList.get(i).getAnswer());
						}
						
					}
					break;
		}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	};
	private void getData() {
		// 加载解析数据的方法
		PublicRequest http = new PublicRequest(handler1);
		// The request is keyed by the user id from the stored login info.
		String user_id = mUserInfo.GetUserInfo(MyZhanghuActivity.this).getUser().getUser_id();
		http.CardInfo(MyZhanghuActivity.this,user_id);
		
	}
	/**
	 * Gson target for each element of the reply's data array; question fills the name label and
	 * answer fills the kahao label.
	 */
	class WoZhang {

		public String getAnswer() {
			return answer;
		}

		public void setAnswer(String answer) {
			this.answer = answer;
		}

		public String getQuestion() {
			return question;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		String answer;
		String question;
	}
}
