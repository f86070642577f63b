/*
 * Fills list rows from LouDan entries. Each row shows a coach's picture, rating, name, shop and
 * address, plus the goods name, unit, a one-hour slot and the price. The button on a row sends a
 * pay-order request through PublicRequest with that row's goods id and the logged-in user's id,
 * and the reply comes back to this adapter's handler. On a successful reply the handler opens
 * SendChouseActivity with the coach copied into kemuerBeanItem and the first product's price, hour
 * and order id. getView, the click listener and the handler all share kemuerBeanItem, so a click
 * first sets it back to its own row's copy.
 */
package com.raldeno.adapter;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.raldeno.Jactivity.R;
import com.raldeno.data.JianLouTJ;
import com.raldeno.data.KeMuErList;
import com.raldeno.data.LouDan;
import com.raldeno.http.Constants;
import com.raldeno.http.JsonUtil;
import com.raldeno.http.PublicRequest;
import com.raldeno.loginsave.UserInfo;
import com.raldeno.loginsave.mUserInfo;
import com.raldeno.otheractivity.JianlouDanActivity;
import com.raldeno.otheractivity.SendChouseActivity;
import com.raldeno.tools.ImageLoader;
import com.raldeno.view.RoundCornerImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class JianLouDanAdapter extends BaseAdapter{
	private JianlouDanActivity context;
	private ArrayList<LouDan> list;
	/**
	 * Every getView call overwrites this. It holds the tapped row's coach only after that row's
	 * click listener has restored it.
	 */
	KeMuErList kemuerBeanItem;
	private ImageLoader mImageLoader;
	
	public JianLouDanAdapter(JianlouDanActivity activity, ArrayList<LouDan> list) {
		this.context = activity;
		this.list = list;
	}
	 
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater listContainer = LayoutInflater.from(context);
		if (convertView == null) {
			// Rows are reused only through convertView, and every view is looked up again with
			// findViewById on each bind.
			convertView = listContainer.inflate( R.layout.activity_jian_lou_dan_item, null);
		}
		RatingBar loudan_pingfeng = (RatingBar) convertView.findViewById(R.id.loudan_pingfeng1);//评价
		TextView mName = (TextView) convertView.findViewById(R.id.loudan_name1);//姓名
		RoundCornerImageView mPicture = (RoundCornerImageView) convertView.findViewById(R.id.loudan_touxiang1);//图片
		TextView mG = (TextView) convertView.findViewById(R.id.loudan_tv1);//教学点
		TextView mAddress = (TextView) convertView.findViewById(R.id.loudan_address1);//地址
		TextView keMu = (TextView) convertView.findViewById(R.id.loudan_kemu1);//科目
		TextView RiQi = (TextView) convertView.findViewById(R.id.loudan_riqi1);//日期
		TextView Time = (TextView) convertView.findViewById(R.id.loudan_time1);//时间
		TextView nowPrice = (TextView) convertView.findViewById(R.id.loudan_price1);//当前售价
		LinearLayout jian_bt = (LinearLayout) convertView.findViewById(R.id.jianloudan_bt1);
		// The position tag lets onClick read the goods id from list for the row this button
		// currently shows.
		jian_bt.setTag(position);
		
		LouDan louDan = list.get(position);
		if(louDan.getCoach().getFace_img()==null||louDan.getCoach().getFace_img().equals("")){
			mPicture.setImageResource(R.drawable.muoren);
		}else{
			// A new ImageLoader is made for each bind that has a picture URL, and the field keeps
			// only the latest one.
			mImageLoader = new ImageLoader(context);
			mImageLoader.DisplayImage(louDan.getCoach().getFace_img(), mPicture);
		}
		// star_rate is a string, so a value that isn't a number makes parseFloat throw here.
		loudan_pingfeng.setRating(Float.parseFloat(louDan.getCoach().getStar_rate()));
		mName.setText(louDan.getCoach().getReal_name());
		mG.setText(louDan.getCoach().getShop_name());
		mAddress.setText(louDan.getCoach().getLianche_address());
		keMu.setText(louDan.getGoods_name());
		RiQi.setText(louDan.getGoods_unit());
		// The slot starts at hour plus 5 and ends at hour plus 6, so hour "3" shows "8:00  ~
		// 9:00". hour must parse as an int.
		Time.setText((Integer.parseInt(louDan.getHour())+5)+":00  ~ "+(Integer.parseInt(louDan.getHour())+6)+":00");
		nowPrice.setText(louDan.getGoods_price());
		
		// The row's coach; a tap makes it the one the handler below puts in the intent for
		// SendChouseActivity. Distance is left blank.
		final KeMuErList item = kemuerBeanItem = new KeMuErList();
		kemuerBeanItem.setReal_name(louDan.getCoach().getReal_name());
		kemuerBeanItem.setStar_rate(louDan.getCoach().getStar_rate());
		kemuerBeanItem.setFace_img(louDan.getCoach().getFace_img());
		kemuerBeanItem.setShop_name(louDan.getCoach().getShop_name());
		kemuerBeanItem.setLianche_address(louDan.getCoach().getLianche_address());
		kemuerBeanItem.setDistance("");
		// 捡漏按钮：提交订单
		jian_bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Restores this row's copy, which later getView calls may have replaced, before
				// the request is sent and the reply reaches the handler.
				kemuerBeanItem = item;
				PublicRequest http=new PublicRequest(handler);
				UserInfo info=mUserInfo.GetUserInfo(context);
				String user_id=info.getUser().getUser_id();
				String products=list.get((Integer)v.getTag()).getGoods_id();
				http.sendPayOrder1(context, products, user_id);
			}
		});

		return convertView;
	}
	/**
	 * Only msg.what LOUDANORDER is handled and other messages are ignored. Any parse or lookup failure is
	 * caught and printed, and then no screen opens.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("static-access")
		public void handleMessage(android.os.Message msg) {
			try {
				switch (msg.what) {
				case Constants.LOUDANORDER:
					JSONObject jsonObj = new JSONObject(msg.obj.toString());
					// Any succeed value other than 1 shows the failure toast. A missing key throws
					// and is caught below.
					if (jsonObj.getInt("succeed") == 1) {
						String jsondata = jsonObj.getString("data");
						JianLouTJ jianLouTJ = new JianLouTJ();
						jianLouTJ = JsonUtil.instance().fromJson(jsondata,
								new TypeToken<JianLouTJ>() {
								}.getType());
						// A null parse result opens nothing and shows no toast.
						if (jianLouTJ != null){
							Intent intent=new Intent();
							intent.setClass(context, SendChouseActivity.class);
							intent.putExtra("kemuerBeanItem", kemuerBeanItem);
							// Only the first product of the order is used. An empty product list
							// throws and is caught below.
							String price=jianLouTJ.getOrder_info().getProducts().get(0).getGoods_price();
							intent.putExtra("price", price);
							// The hour is passed as a one-element list under the "chouse" extra.
							ArrayList<String> hours = new ArrayList();
							hours.add(jianLouTJ.getOrder_info().getProducts().get(0).getHour());
							intent.putExtra("chouse", hours);
							String order_id=jianLouTJ.getOrder_info().getProducts().get(0).getOrder_id();
							intent.putExtra("order_id", order_id);
							context.startActivity(intent);
						}
					} else {
						Toast.makeText(context, "捡漏失败！", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		}
	};
}
