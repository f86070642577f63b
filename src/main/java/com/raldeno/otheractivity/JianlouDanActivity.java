/*
 * Shows a list of LouDan entries, fetched from the server on every onResume. handler1 parses the
 * reply: a non-empty list gets a fresh JianLouDanAdapter, and an empty one opens a dialog whose
 * button closes the screen. The left title icon also closes it.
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
import com.raldeno.adapter.JianLouDanAdapter;
import com.raldeno.data.LouDan;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @describe 捡漏单页面
 * 
 */
public class JianlouDanActivity extends BaseActivity {
	private ListView mlist;
	private JianLouDanAdapter adapter;
	/**
	 * Starts empty and is replaced by each parsed reply; the first adapter is built on this empty
	 * list.
	 */
	private ArrayList<LouDan> louDanList = new ArrayList<LouDan>();
	int vip=3;
	int own=3;
	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View mview) {
				finish();
			}
		});
		mCenter.setText("捡漏单");
		mRight.setVisibility(View.GONE);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jian_lou);
		Initview();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refetches every time the screen comes back to the front, so the list follows the latest
		// server data.
		getData();
	}

	private void Initview() {
		mlist = (ListView) findViewById(R.id.jianloudan_list);
		adapter = new JianLouDanAdapter(this, louDanList);
		mlist.setAdapter(adapter);
	}
	
	private Handler handler1 = new Handler(){
		@Override
		public void handleMessage(Message msg){
			try {
				switch(msg.what){
				// No loading dialog is closed here; only the message in msg.obj is shown.
				case 404:		
					ToastUtil.ToastMe(JianlouDanActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT);
					break;
				case Constants.JIANLOUDAN:					
					JSONObject jsonObj2 = new JSONObject(msg.obj.toString());
					if (jsonObj2.getInt("succeed") == 1) {
						String jsondata = jsonObj2.getString("data");
						// Example: a data value of "[]" parses to an empty list and opens the
						// dialog instead of updating the list.
						louDanList = JsonUtil.instance().fromJson(jsondata, new TypeToken<ArrayList<LouDan>>() {}.getType());
						if (louDanList.size()==0) {
							getDiaLog();
						}else {
						// A new adapter is set instead of refreshing the old one, because the old
						// adapter was built on the previous list object.
						adapter = new JianLouDanAdapter(JianlouDanActivity.this, louDanList);
						mlist.setAdapter(adapter);
						}
					}
					// A reply whose succeed is not 1 changes nothing and shows no message.
					break;

				}

			} catch (Exception e) {
				// Any exception, including a malformed reply, is printed and the list stays as it
				// was.
				System.out.println(e.toString());
			}
		}
	};
	private void getData() {
		PublicRequest http = new PublicRequest(handler1);
		http.getLouDan(this);
	}

	private void getDiaLog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_jianlou, null);
		builder.setView(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		Button commit = (Button) view.findViewById(R.id.resend_btn);
		title.setText("暂无漏单可捡");
		Dialog dialog = builder.create();
		dialog.show();
		// Set after show; tapping outside the dialog does not close it, so the button is the
		// intended way out.
		dialog.setCanceledOnTouchOutside(false);
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View view) {
				// 返回上一层
				finish();
			}
		};
		// The button finishes the whole activity, not just the dialog.
		commit.setOnClickListener(listener);
	}
	

}
