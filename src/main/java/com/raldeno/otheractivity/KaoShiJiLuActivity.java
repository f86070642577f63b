/*
 * Lists past exam records stored by CuoTiService, choosing the query by the "page" intent extra:
 * "1" uses selectYi and "4" uses selectSi. The extra must be present, and any other value leaves
 * the list without an adapter. When the query returns nothing, a non-cancelable "no records"
 * dialog is shown, and its button closes the screen.
 */
package com.raldeno.otheractivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.Jactivity.BaseActivity;
import com.raldeno.Jactivity.R;
import com.raldeno.adapter.KaoShiJiLuAdapter;
import com.raldeno.data.KaoShiYi;
import com.raldeno.db.CuoTiService;

import java.util.ArrayList;

public class KaoShiJiLuActivity extends BaseActivity{

	private ListView kaoshijilu_list;
	private String page = "";
	private ArrayList<KaoShiYi> infoList, infoList4;
	private KaoShiJiLuAdapter adapter, adapter4;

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
		mCenter.setText("考试记录");
		mRight.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_kao_shi_ji_lu);
		page = getIntent().getStringExtra("page");
		kaoshijilu_list = (ListView) findViewById(R.id.kaoshijilu_list);
		infoList = new ArrayList<KaoShiYi>();
		infoList4 = new ArrayList<KaoShiYi>();

		if (page.equals("1")) {
			CuoTiService service = new CuoTiService(this);
			infoList = service.selectYi();
			if (infoList.size() == 0) {
				getDiaLog();
			}
			adapter = new KaoShiJiLuAdapter(this, infoList);
			kaoshijilu_list.setAdapter(adapter);
		} else if (page.equals("4")) {
			CuoTiService service = new CuoTiService(this);
			infoList4 = service.selectSi();
			if (infoList4.size() == 0) {
				getDiaLog();
			}
			adapter4 = new KaoShiJiLuAdapter(this, infoList4);
			kaoshijilu_list.setAdapter(adapter4);
		}

	}

	/**
	 * Dialog for an empty record list; the dialog's only button finishes the activity.
	 */
	private void getDiaLog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_jianlou, null);
		builder.setView(view);
		TextView title = (TextView) view.findViewById(R.id.title);
		Button commit = (Button) view.findViewById(R.id.resend_btn);
		title.setText("暂无记录");
		final Dialog dialog = builder.create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		};
		commit.setOnClickListener(listener);

	}
}
