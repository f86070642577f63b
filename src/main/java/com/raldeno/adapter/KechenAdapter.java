/*
 * Binds Kecheng course entries to rows that show the coach picture, name, shop, address and price.
 * The booking area is hidden when the hosting JiaXiaoBaoMingActivity's vip value is 1. Each bind
 * makes one myListener for its position and attaches it to the picture, phone icon and booking
 * area, and onClick tells them apart by view id. The picture opens JiaoLianXiangQingActivity, the
 * phone icon opens a confirm dialog that dials the shop, and the booking area starts
 * BaoMingYuYueActivity for a result. getCount returns 0 until setData has supplied a list.
 */
package com.raldeno.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.data.Kecheng;
import com.raldeno.otheractivity.BaoMingYuYueActivity;
import com.raldeno.otheractivity.JiaXiaoBaoMingActivity;
import com.raldeno.otheractivity.JiaoLianXiangQingActivity;
import com.raldeno.tools.ImageLoader;
import com.raldeno.view.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class KechenAdapter extends BaseAdapter {
	/**
	 * Typed as JiaXiaoBaoMingActivity because getView reads its vip field and onClick starts
	 * activities for a result from it.
	 */
	private JiaXiaoBaoMingActivity context;//上下文环境 baoming
	private LayoutInflater mInflater;
	private List<Kecheng> data;
	private ImageLoader mImageLoader;

	public KechenAdapter(JiaXiaoBaoMingActivity context) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setData(List<Kecheng> data) {
		// A null list becomes an empty one, so later reads of data never hit null after this call.
		this.data = data == null ? new ArrayList<Kecheng>() : data;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHorder mHorder;
		// Built on each bind with the current position, so a recycled row's listeners point at the
		// item it now shows.
		myListener listener=new myListener(position);
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kecheng_item, null);
			mHorder = new ViewHorder();
			mHorder.mName = (TextView) convertView.findViewById(R.id.tv_jiaolianname);//教练名字
			mHorder.mjiaxiaom = (TextView) convertView.findViewById(R.id.tv_jiaxiaoname);//教学点名字
			mHorder.mjiaoxiaodizhi = (TextView) convertView.findViewById(R.id.tv_address);//教学地址
			mHorder.phone = (ImageView) convertView.findViewById(R.id.iv_mobilephone1);//拨打电话按钮
			mHorder.mjiage = (TextView) convertView.findViewById(R.id.tv_price); //价格
			mHorder.mPicture = (RoundCornerImageView) convertView.findViewById(R.id.iv_kecheng);//头像
			mHorder.kecheng_item_bt=(LinearLayout) convertView.findViewById(R.id.kecheng_item_bt);//包含预约按钮的布局
			// vip must be an integer string. Visibility is set only when a row is inflated, so
			// reused rows keep what was decided then.
			if(Integer.parseInt(context.vip)==1){
				mHorder.kecheng_item_bt.setVisibility(View.GONE);
			}else{
				mHorder.kecheng_item_bt.setVisibility(View.VISIBLE);
			}
			
			mHorder.mPicture.setTag(position);
			mHorder.kecheng_item_bt.setTag(position);
			convertView.setTag(mHorder);
		} else {
			// Reused rows carry their holder in the tag, so findViewById runs once per inflated
			// row.
			mHorder = (ViewHorder) convertView.getTag();
		}
		
		Kecheng k = data.get(position);
		if (k.getFace_img() == null || k.getFace_img().equals("")) {
			mHorder.mPicture.setImageResource(R.drawable.muoren);
		} else {
			mImageLoader = new ImageLoader(context);
			mImageLoader.DisplayImage(k.getFace_img(), mHorder.mPicture);
		}
		mHorder.mName.setText(k.getReal_name());
		mHorder.mjiaxiaom.setText(k.getShop_name());
		mHorder.mjiaoxiaodizhi.setText(k.getLianche_address());
		mHorder.mjiage.setText(k.getShop_price() + "");
		mHorder.mPicture.setOnClickListener(listener);
		mHorder.phone.setOnClickListener(listener);
		mHorder.kecheng_item_bt.setOnClickListener(listener);
		
		return convertView;
	}

	class myListener implements View.OnClickListener {
		int position;

		public myListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Looks up the item in data at click time, so it reflects whatever list setData last
			// gave.
			Kecheng k = data.get(position);
			switch (v.getId()) {
			case R.id.iv_kecheng://大头像
				Intent  intent=new Intent();
				intent.setClass(context, JiaoLianXiangQingActivity.class);
				intent.putExtra("obj", k);
				intent.putExtra("Face_img", k.getFace_img());
				intent.putExtra("id", k.getUser_id());
				context.startActivity(intent);
				break;
			case R.id.iv_mobilephone1://电话
				getDiagle(k);
				break;
			case R.id.kecheng_item_bt://报名约课按钮
				// Request code 10003 identifies this result when BaoMingYuYueActivity finishes
				// back to the hosting activity.
				context.startActivityForResult(BaoMingYuYueActivity.forPackage(context, k), 10003);
				break;
			default:
				break;
			}
		}

	}

	class ViewHorder {
		RoundCornerImageView mPicture;
		TextView mName, mjiaxiaom, mjiaoxiaodizhi, mjiage;
		ImageView phone;
		LinearLayout kecheng_item_bt;
	}

	// 确认拨打电话的对话框
		private void getDiagle(final Kecheng k) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(context);
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.dialog_jianlou_t, null);
			builder.setView(v);
			TextView tv_title = (TextView) v.findViewById(R.id.title);
			final Button button1 = (Button) v.findViewById(R.id.resend_btns);
			Button button2 = (Button) v.findViewById(R.id.resend_btc);
			tv_title.setText("是否拨打电话");
			final Dialog dialog = builder.create();
			dialog.show();
			// Touches outside no longer close the dialog, so only its two buttons dismiss it from
			// inside the view.
			dialog.setCanceledOnTouchOutside(false);
			// One listener serves both dialog buttons and tells them apart by id.
			View.OnClickListener ocl = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.resend_btns:
						// ACTION_CALL dials the shop number at once rather than opening the
						// dialer, and Android allows this only with the call permission.
						Intent intent = new Intent(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + k.getShop_tel()));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Started from the application context, which has no task of its own, so
						// the new-task flag above is needed.
						context.getApplicationContext().startActivity(intent);
						dialog.dismiss();
						break;
					case R.id.resend_btc:
						dialog.dismiss();
						break;
					default:
						break;
					}
				}
			};
			button1.setOnClickListener(ocl);
			button2.setOnClickListener(ocl);
		}

}
