/*
 * Lets the user rate and comment on a coach for one order. The order id comes from the "order_id"
 * intent extra. The coach's rating, nickname, photo and id are read from static fields of
 * YuYueXiangQingActivity, which must be filled before this screen opens. The radio buttons set
 * star4Number, the three rating bars supply the other scores, and the send button calls
 * sengComment, which posts everything through PublicRequest to handler1. On a successful reply,
 * handler1 sets AppTools.pingjia to "1" and closes the screen.
 */
package com.raldeno.otheractivity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.tools.AppTools;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.ToastUtil;
import com.raldeno.view.RoundCornerImageView;

import org.json.JSONObject;

public class PingJiaJLActivity extends BaseActivity implements
		View.OnClickListener {

	private RatingBar ping_start, comment_jlbar1, comment_jlbar2,
			comment_jlbar3;
	private Button seng_commment_bt;

	TextView comment_jlNickName;

	RoundCornerImageView head;
	ImageLoader imageLoader;

	private RadioButton hao_ping, cha_ping;
	private EditText comment_jlContent;

	private String order_id;

	/**
	 * Sent as the fourth score: "0" after hao_ping is clicked and "1" after cha_ping; it stays "0"
	 * if neither is clicked.
	 */
	private String star4Number = "0";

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
		mCenter.setText("评价教练");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ping_jia_jiao_lian);
		order_id = getIntent().getStringExtra("order_id");
		initView();
	}

	private void initView() {
		ping_start = (RatingBar) findViewById(R.id.ping_start);
		// Float.valueOf throws if star_rate is null or not a number, which would abort onCreate.
		ping_start.setRating(Float
				.valueOf(YuYueXiangQingActivity.star_rate));
		head = (RoundCornerImageView) findViewById(R.id.comment_jlHeand);
		comment_jlNickName = (TextView) findViewById(R.id.comment_jlNickName);
		comment_jlNickName
				.setText(YuYueXiangQingActivity.nickname);
		imageLoader = new ImageLoader(PingJiaJLActivity.this);
		imageLoader.DisplayImage(YuYueXiangQingActivity.face_img, head);
		comment_jlbar1 = (RatingBar) findViewById(R.id.comment_jlbar1);
		comment_jlbar2 = (RatingBar) findViewById(R.id.comment_jlbar2);
		comment_jlbar3 = (RatingBar) findViewById(R.id.comment_jlbar3);
		seng_commment_bt = (Button) findViewById(R.id.seng_commment_bt);
		seng_commment_bt.setOnClickListener(this);

		comment_jlContent = (EditText) findViewById(R.id.comment_jlContent);

		hao_ping = (RadioButton) findViewById(R.id.hao_ping);
		hao_ping.setOnClickListener(PingJiaJLActivity.this);
		cha_ping = (RadioButton) findViewById(R.id.cha_ping);
		cha_ping.setOnClickListener(PingJiaJLActivity.this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.hao_ping:
			star4Number = "0";
			break;
		case R.id.cha_ping:
			star4Number = "1";
			break;
		case R.id.seng_commment_bt:
			sengComment();
			break;
		default:
			break;
		}
	}

	/**
	 * 发表评论
	 */
	private void sengComment() {
		// Empty comment text only shows a prompt toast, and no request is sent.
		if (((EditText) findViewById(R.id.comment_jlContent)).getText()
				.toString() == null
				|| ((EditText) findViewById(R.id.comment_jlContent)).getText()
						.toString().equals("")) {
			Toast.makeText(PingJiaJLActivity.this, "请输入评价内容", Toast.LENGTH_SHORT).show();
		} else {

			PublicRequest http = new PublicRequest(handler1);
			String user_id = mUserInfo.GetUserInfo(PingJiaJLActivity.this).getUser()
					.getUser_id();
			String user_name = mUserInfo.GetUserInfo(PingJiaJLActivity.this).getUser()
					.getUser_name();
			// Ratings go out as float text: a bar at 4 stars sends "4.0", and one at 3.5 sends
			// "3.5".
			String star1 = String.valueOf(comment_jlbar1.getRating());
			String star2 = String.valueOf(comment_jlbar2.getRating());
			String star3 = String.valueOf(comment_jlbar3.getRating());
			comment_jlContent.getText().toString();
			// Argument order is user id, order id, comment text, the three bar scores,
			// star4Number, user name, then the coach id taken from YuYueXiangQingActivity.
			http.sendComment(
					PingJiaJLActivity.this,
					user_id,
					order_id,
					((EditText) findViewById(R.id.comment_jlContent)).getText()
							.toString(), star1, star2, star3, star4Number, user_name,
					YuYueXiangQingActivity.coach_id);
		}
	}

	/**
	 * Handles the sendComment reply. Code 404 shows the error text and COMMENT carries the result.
	 * Parse errors are printed and swallowed.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 404:
					DialogUtil.dismiss();
					ToastUtil.ToastMe(PingJiaJLActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;
				case Constants.COMMENT:
					JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
					// Success needs succeed equal to 1 and data.result equal to the exact success
					// text; a succeed other than 1 shows nothing at all.
					if (jsonObj2.getInt("succeed") == 1) {
						String jsondata = jsonObj2
								.getString("data");
						JSONObject jb = new JSONObject(jsondata);
						if (jb.get("result").toString().equals("评论成功")) {
							Toast.makeText(PingJiaJLActivity.this, "评论成功!", 200)
									.show();
							// Sets the shared AppTools.pingjia flag to "1" only on this success
							// path, then closes the screen.
							AppTools.pingjia = "1";
							finish();
						} else {
							Toast.makeText(PingJiaJLActivity.this, "评论失败!", 200)
									.show();
						}
					}
					break;

				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	};

}
