/*
 * Shows a two-tab message screen in which two text labels act as tabs and switch one container
 * between two fragments. onCreate sets fragmentManager, wires the labels and selects tab 0. Each
 * label click goes through MyClick into setTabSelection and then recolors both labels.
 * setTabSelection creates each fragment on first use and keeps it in a field, so later switches
 * hide and show the same instances instead of adding new ones. fragmentManager must be set before
 * any selection is made.
 */
package com.raldeno.otheractivity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.fragment.MessageFregmenTwo;
import com.raldeno.fragment.MessageFregmentOne;

@SuppressLint("ResourceAsColor")
public class MessageActivity extends BaseActivity {

	/**
	 * Cached tab fragments; each stays null until its tab is first selected, and setTabSelection
	 * reuses it after that.
	 */
	private MessageFregmentOne one;
	private MessageFregmenTwo two;
	private FragmentManager fragmentManager;
	private TextView message_tb1, message_tb2;
	private MyClick click;

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter, ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mCenter.setText("我的消息");
		mRight.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		fragmentManager = getFragmentManager();
		initViews();
		setTabSelection(0);
	}

	private void initViews() {

		message_tb1 = (TextView) findViewById(R.id.message_tb1);
		message_tb2 = (TextView) findViewById(R.id.message_tb2);
		// Starts with the first label highlighted so it matches the setTabSelection(0) call in
		// onCreate.
		message_tb1.setTextColor(0xFF25b8f5);
		message_tb2.setTextColor(Color.BLACK);
		click = new MyClick();
		message_tb1.setOnClickListener(click);
		message_tb2.setOnClickListener(click);
	}

	public void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Index 0 or 1 adds or shows that fragment; any other index leaves both hidden after
		// hideFragments but still commits the transaction.
		switch (index) {
		case 0:
			if (one == null) {
				// 如果第一个Fragment为空，则创建一个并添加到界面上
				one = new MessageFregmentOne();
				transaction.add(R.id.message_fragment, one);
			} else {
				// 如果第一个Fragment不为空，则直接将它显示出来
				transaction.show(one);
			}
			break;
		case 1:
			if (two == null) {
				// 如果第二个Fragment为空，则创建一个并添加到界面上
				two = new MessageFregmenTwo();
				transaction.add(R.id.message_fragment, two);
			} else {
				// 如果第二个Fragment不为空，则直接将它显示出来
				transaction.show(two);
			}
			break;
		default:
			break;
		}

		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (one != null) {
			transaction.hide(one);
		}
		if (two != null) {
			transaction.hide(two);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
    @SuppressLint("ResourceAsColor")
	public class MyClick implements View.OnClickListener {
        
		@Override
		public void onClick(View view) {
			// Switching the fragment and recoloring the labels happen together here, so the
			// highlighted label matches the visible tab.
			switch (view.getId()) {
			case R.id.message_tb1:
				setTabSelection(0);
				message_tb1.setTextColor(0xFF25b8f5);
				message_tb2.setTextColor(Color.BLACK);
				break;
			case R.id.message_tb2:
				setTabSelection(1);
				message_tb1.setTextColor(Color.BLACK);
				message_tb2.setTextColor(0xFF25b8f5);
				break;

			default:
				break;
			}
		}
	}
}
