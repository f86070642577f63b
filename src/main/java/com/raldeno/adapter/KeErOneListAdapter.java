/*
 * Binds KeMuErList coach entries to rows with a picture, name, rating, distance, shop, address and
 * an availability label derived from the coach's goods. A null shop name or address falls back to
 * fixed placeholder text.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.data.KeMuErList;
import com.raldeno.tools.ImageLoader;
import com.raldeno.view.RoundCornerImageView;

import java.util.ArrayList;

//科2/3科目适配器
public class KeErOneListAdapter extends BaseAdapter{
	private  Context context = null;
	private ArrayList<KeMuErList> list;
	private ImageLoader mImageLoader;
	
	
	public KeErOneListAdapter(Context context, ArrayList<KeMuErList> list) {
		this.context = context;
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
			// The row is inflated without a parent, and all views are looked up again on every
			// bind.
			convertView = listContainer.inflate( R.layout.kemuer_ofragment_item, null);
		}
		TextView mName = (TextView) convertView.findViewById(R.id.name_tv);
		RoundCornerImageView mPicture = (RoundCornerImageView) convertView.findViewById(R.id.touxiang_iv);
		RatingBar mRatingBar = (RatingBar) convertView.findViewById(R.id.pingfeng);
		TextView mDistance = (TextView) convertView.findViewById(R.id.distance);
		TextView mIs_available = (TextView) convertView.findViewById(R.id.kemuis_available);
		TextView mG = (TextView) convertView.findViewById(R.id.jiaoxiao_tv);
		TextView mAddress = (TextView) convertView.findViewById(R.id.dizhi_txt);
		
		KeMuErList item = list.get(position);
		// A null or empty face_img shows the default drawable. Otherwise a new ImageLoader loads
		// the URL into the view.
		if(item.getFace_img()==null||item.getFace_img().equals("")){
			mPicture.setImageResource(R.drawable.muoren);
		}else{
			mImageLoader = new ImageLoader(context);
			mImageLoader.DisplayImage(item.getFace_img(), mPicture);
		}
		mName.setText(item.getReal_name());
		//评价
		mRatingBar.setRating(Float.parseFloat(item.getStar_rate()));
		mDistance.setText(item.getDistance());
		
		// With no goods the label reads "未排课" on the button6 background. Otherwise the label is
		// hidden as soon as any goods has is_available "0". It shows "预约满" on its own background
		// only when none of them does.
		if(item.getGoods().size()!=0){
			// Each pass resets the label, so the last state wins. For goods with is_available
			// "1","0", the first pass shows the label, then the second hides it and stops. For
			// "1","1" the label stays showing.
			for(int  i=0  ;  i<item.getGoods().size();  i++){
				// equals is called on is_available itself, so a null there throws.
				if(item.getGoods().get(i).getIs_available().equals("0")){
					mIs_available.setVisibility(View.GONE);
					break;
				}else{
					mIs_available.setText("预约满");
					mIs_available.setBackgroundResource(R.color.yuyueman_bg);
					mIs_available.setVisibility(View.VISIBLE);
					
				}
			}
		}else{
			mIs_available.setText("未排课");
			mIs_available.setBackgroundResource(R.drawable.button6);
			mIs_available.setVisibility(View.VISIBLE);
		}
		// Only null triggers the placeholders, so an empty string is shown as is.
		if(item.getShop_name()!=null){
			mG.setText(item.getShop_name());
		}else{
			mG.setText("什么都没有留下");
		}
		if(item.getLianche_address()!=null){
			mAddress.setText(item.getLianche_address());
		}else{
			mAddress.setText("暂无地址");
		}
		

		return convertView;
	}

}
