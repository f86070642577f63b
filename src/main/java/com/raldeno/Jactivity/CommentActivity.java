/*
 * Shows a paged list of comments for the goods id passed in the launching intent, inside a
 * pull-to-refresh list. onCreate builds the view and adapter, then asks for the first page.
 * Pulling down reloads from page one, and pulling up asks for the next page. Each request goes
 * through PublicRequest, whose reply arrives as a Message on the handler; the handler appends rows
 * to mList, which it shares with the adapter. The handler also decides whether pulling up stays
 * possible, based on how many rows the last page held.
 */
package com.raldeno.Jactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.adapter.ServiceLadapter;
import com.raldeno.data.CommentList;
import com.raldeno.dialog.DialogUtil;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.title.DeleteTitle;
import com.raldeno.title.Title;
import com.raldeno.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class CommentActivity extends BaseActivity {

	private PullToRefreshListView mListView;
	
	private ServiceLadapter mServiceLadapter;
	private List<CommentList> mList;
	/**
	 * Page size sent with every request. It is also the row count that marks a full page, both
	 * when working out the next page number and in the handler's more-to-load check.
	 */
	private int count = 20;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DeleteTitle.noTitle(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		new Title(this);
		initview();
		// initview and data must run first: getCommentList uses both the list view and the adapter.
		data();
		getCommentList(Constants.REFRESH, true);
	}

	// REFRESH reloads from the first page, LOAD loads the next page
	private void getCommentList(int what, boolean ishowdialog) {
		if (ishowdialog) {
			DialogUtil.createLoadingDialog(this,
					getString(R.string.dialog_isload));
		}
		int page = 1;
		switch (what) {
		case Constants.REFRESH:
			// A fresh list goes to the adapter at once, so rows from an earlier load vanish before
			// the reply comes.
			mList = new ArrayList<CommentList>();
			mServiceLadapter.setmList(mList);
			mServiceLadapter.notifyDataSetChanged();
			// Pulling stays off during the reload; any reply turns it on again.
			mListView.setPullToRefreshEnabled(false);
			page = 1;
			break;
		case Constants.LOAD:
			// The page number follows from the rows held so far, using integer division: 40 rows
			// give 40 / 20 + 1 = 3, and 45 rows also give 3.
			page = mList.size() / count + 1;
			break;
		default:
			break;
		}
		PublicRequest http = new PublicRequest(handler);
		// The reply goes to handler; the goods id comes from the "goods_id" intent extra.
		http.getCommentList(this,getIntent().getStringExtra("goods_id"),String.valueOf(page),String.valueOf(count));
	}

	private void data() {
		mServiceLadapter = new ServiceLadapter(this, null);
		mListView.getRefreshableView().setAdapter(mServiceLadapter);
		// BOTH allows pull-down and pull-up; the handler narrows this after a short page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase refreshView) {
				getCommentList(Constants.REFRESH, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				getCommentList(Constants.LOAD, false);
			}

		});
	}

	@Override
	public void initview() {
		mListView = (PullToRefreshListView) findViewById(R.id.comment_lv);
	}

	@Override
	protected void SetTitleView(ImageView mLeft, TextView mCenter,
			ImageView mRight) {
		super.SetTitleView(mLeft, mCenter, mRight);
		mCenter.setText(R.string.comment);
		mRight.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			try {
				DialogUtil.dismiss();
				// Runs for every reply, success or error, so the pull header never stays spinning
				// and pulling works again; a short page narrows the mode below.
				mListView.onRefreshComplete();
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
				switch (msg.what) {
				case 404:
					ToastUtil.ToastMe(CommentActivity.this, msg.obj.toString(),
							Toast.LENGTH_SHORT);
					break;
				case Constants.COMMENTLIST:
					// A parse error or a missing key here falls to the catch below, which only
					// prints the exception. The dialog and refresh state were already reset above.
					JSONObject jsonObj = new JSONObject(msg.obj.toString());
					if (jsonObj.getInt("succeed") == 1) {
						String jsondata = jsonObj.getString("data");
						ArrayList<CommentList> tempdata = JsonUtil
								.instance().fromJson(jsondata,
										new TypeToken<ArrayList<CommentList>>() {
										}.getType());
						// A null list leaves the shown rows unchanged.
						if (tempdata == null) {
							return;
						}
						mList.addAll(tempdata);
						mServiceLadapter.setmList(mList);
						mServiceLadapter.notifyDataSetChanged();
						// a short page means there is nothing more to load
						if (tempdata.size() != count) {
							mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							mListView.setMode(PullToRefreshBase.Mode.BOTH);
						}
					} else {
						ToastUtil.ToastMe(CommentActivity.this,
								jsonObj.getString("error_desc"), Toast.LENGTH_SHORT);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				System.out.println(e.toString());
			}

		};
	};
}
