/*
 * Lists the comments for one coach, whose id arrives in the "coach_id" intent extra. onCreate
 * stores the id, starts a getKeComment request bound to handler1 and then finds the list view.
 * handler1 parses the reply into CommentData items. It then either fills the list through a
 * CommentAdapter or, when the list is empty, shows a dialog whose button closes the screen.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.CommentAdapter;
import com.raldeno.data.CommentData;
import com.raldeno.data.JiaoLianXiangQing;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class PingJiaActivity extends BaseActivity {
	private ListView pinglun_list7;
	JiaoLianXiangQing jiaolianMsgBean;
	private CommentAdapter adapter;
	/**
	 * Overwritten in onCreate by the intent extra, which is null when the caller left it out.
	 */
	String coach_id = "";

	/**
	 * Replaced as a whole by the parsed reply, not appended to.
	 */
	ArrayList<CommentData> commentdatalist = new ArrayList<CommentData>();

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
		mCenter.setText("评价列表");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout7);
		coach_id = getIntent().getStringExtra("coach_id");
		// The request starts before pinglun_list7 is looked up; handler1 uses that list view, so
		// the reply has to be handled after onCreate finishes.
		getData();
		pinglun_list7 = (ListView) findViewById(R.id.pinglun_list7);
	}

	/**
	 * Handles the getKeComment reply. Code 404 shows the error text and PINGJIACOMMEN carries the comment
	 * list. Parse errors are printed and swallowed.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 404:// 404为请求失败
					DialogUtil.dismiss();
					ToastUtil.ToastMe(PingJiaActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;
				// 获取评论列表
				case Constants.PINGJIACOMMEN:
					JSONObject jsonObj1 = new JSONObject(msg.obj.toString());
					// When succeed is not 1, the raw reply text is shown as a toast instead of a
					// list.
					if (jsonObj1.getInt("succeed") == 1) {
						String jsondata = jsonObj1
								.getString("data");
						commentdatalist = JsonUtil.instance().fromJson(
								jsondata,
								new TypeToken<ArrayList<CommentData>>() {
								}.getType());
						// Zero comments means no adapter is set and the empty-state dialog
						// appears; any other size builds a fresh adapter each time a reply
						// arrives.
						if (commentdatalist.size() == 0) {
							getDiaLog();
						} else {
							adapter = new CommentAdapter(PingJiaActivity.this,
									commentdatalist);
							pinglun_list7.setAdapter(adapter);
						}

					} else
						ToastUtil.ToastMe(PingJiaActivity.this,
								msg.obj.toString(), Toast.LENGTH_SHORT);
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
		http.getKeComment(PingJiaActivity.this, coach_id);

	}

	/**
	 * Builds the empty-state dialog from dialog_jianlou and sets its title text; its button
	 * finishes the whole activity rather than just dismissing the dialog.
	 */
	private void getDiaLog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_jianlou, null);
		builder.setView(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		Button commit = (Button) view.findViewById(R.id.resend_btn);
		title.setText("暂无评价");
		final Dialog dialog = builder.create();
		dialog.show();
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		};
		commit.setOnClickListener(listener);
	}

}
