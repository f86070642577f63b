/*
 * Shows a read-only view of the comment left on one order. onCreate reads order_id from the
 * launching intent, initView fills the coach header from static fields of YuYueXiangQingActivity
 * and binds the rating bars, text and radio buttons, and getComment then sends a request through
 * PublicRequest whose reply arrives at handler1. handler1 parses the reply JSON into a Comment1
 * and copies its three star scores, its text and its good-or-bad flag into the bound views. Those
 * static header fields must already be set when this screen opens, since initView reads them
 * directly.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.data.Comment1;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.ToastUtil;
import com.raldeno.view.RoundCornerImageView;

import org.json.JSONObject;

public class PingJiaJLChakanActivity extends BaseActivity implements
		View.OnClickListener {
	private RatingBar comment_startbar; // 评论好坏比例条
	private TextView comment_jlContent; // 健身教练评议评论内容
	private RatingBar comment_jlbar1; // 健身教练评议情况
	private RatingBar comment_jlbar2;
	private RatingBar comment_jlbar3;
	private Button seng_commment_bt; // 提交按钮
	private String star4Number = "0";
	private RadioButton hao_ping;
	private RadioButton cha_ping;
	RatingBar comment_chakanstartbar;
	TextView comment_chakanjlNickName;
	RoundCornerImageView comment_chakanjlHeand;
	ImageLoader imageLoader;
	private String order_id;
	Comment1 comment;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mCenter.setText("评价内容");

		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ping_jia_jiao_lian_cha_kan);
		// A missing extra leaves order_id null, and it is still passed on to the request.
		order_id = getIntent().getStringExtra("order_id");
		// Views are bound before the request is sent so that handler1 finds non-null fields to
		// fill when the reply comes back.
		initView();
		getComment();
		

	}

	private void initView() {
		comment_chakanjlHeand = (RoundCornerImageView) findViewById(R.id.comment_chakanjlHeand);
		comment_chakanstartbar = (RatingBar) findViewById(R.id.comment_chakanstartbar);
		comment_chakanjlNickName = (TextView) findViewById(R.id.comment_chakanjlNickName);
		// star_rate is held as a string and parsed here, so a value such as "4.5" shows four and a
		// half stars, while a non-numeric value throws during onCreate.
		comment_chakanstartbar.setRating(Float
				.valueOf(YuYueXiangQingActivity.star_rate));
		comment_chakanjlNickName.setText(YuYueXiangQingActivity.nickname);
		imageLoader = new ImageLoader(this);
		imageLoader.DisplayImage(YuYueXiangQingActivity.face_img,comment_chakanjlHeand);
		comment_jlbar1 = (RatingBar) findViewById(R.id.comment_jlbar1);
		comment_jlbar2 = (RatingBar) findViewById(R.id.comment_jlbar2);
		comment_jlbar3 = (RatingBar) findViewById(R.id.comment_jlbar3);
		comment_jlContent = (TextView) findViewById(R.id.comment_jlContent);
		hao_ping = (RadioButton) findViewById(R.id.hao_ping);
		// The good-review button starts checked and stays that way unless the reply's star4 says
		// otherwise.
		hao_ping.setChecked(true);
		hao_ping.setOnClickListener(this);
		cha_ping = (RadioButton) findViewById(R.id.cha_ping);
		cha_ping.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The flag uses the same coding that handler1 reads from star4: "0" means a good review
		// and "1" means a bad one.
		switch (v.getId()) {
		case R.id.hao_ping:
			star4Number = "0";
			break;
		case R.id.cha_ping:
			star4Number = "1";
			break;
		case R.id.seng_commment_bt:
			if (comment_jlContent.getText().toString() == null
					&& comment_jlContent.getText().toString().equals("")) {
				Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Message COMMENT carries the comment JSON and 404 carries an error text. A missing key or a
	 * non-numeric star throws, is caught below and only printed, so the screen may be left partly
	 * filled.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case Constants.COMMENT:
					JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
					comment = new Comment1();
					// When succeed is not 1, the views keep their initial state and comment stays
					// an empty Comment1.
					if (jsonObj2.getInt("succeed") == 1) {
						JSONObject jsonOb = jsonObj2.getJSONObject("data");
						Log.i("ssssssssssssssssssssss", jsonOb.getString("add_time"));
				        
						comment.setAdd_time(jsonOb.getString("add_time"));
						comment.setComment_id(jsonOb.getString("comment_id"));
						comment.setNickname(jsonOb.getString("user_name"));
						comment.setStar1(jsonOb.getString("star1"));
						comment.setStar2(jsonOb.getString("star2"));
						comment.setStar3(jsonOb.getString("star3"));
						comment.setStar4(jsonOb.getString("star4"));
						comment.setFace_img(jsonOb.getString("face_img"));
						comment.setContent(jsonOb.getString("content"));
						comment_jlbar1.setRating(Float.valueOf(comment.getStar1()));
						comment_jlbar2.setRating(Float.valueOf(comment.getStar2()));
						comment_jlbar3.setRating(Float.valueOf(comment.getStar3()));
						comment_jlContent.setText(comment.getContent());
						Log.i("ssssssss88888888888", comment.getStar3()+comment.getContent());
						// A star4 of 0 checks the good button and a star4 of 1 checks the bad one.
						// Any other value, such as 2, unchecks both buttons.
						if (Integer.valueOf(comment.getStar4()) == 0) {
							hao_ping.setChecked(true);
						}else{
							hao_ping.setChecked(false);
						}
						if (Integer.valueOf(comment.getStar4()) == 1) {
							cha_ping.setChecked(true);
						}else{
							cha_ping.setChecked(false);
						}
					}
					break;
				// Code 404 closes the progress dialog and shows the text that the request passed
				// in msg.obj.
				case 404:
					DialogUtil.dismiss();
					ToastUtil.ToastMe(PingJiaJLChakanActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	};

	/**
	 * The reply is not returned here; PublicRequest posts it to handler1 as a Message.
	 */
	private void getComment() {
		PublicRequest http = new PublicRequest(handler1);
		http.getComment(PingJiaJLChakanActivity.this, order_id);
	}

}
