/*
 * Binds KeMuSanList entries into the kemuer_ofragment_item row layout, filling only the nickname,
 * picture, shop name and address. The rating, distance and availability views in that layout are
 * left as inflated.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.data.KeMuSanList;
import com.raldeno.tools.ImageLoader;

import java.util.ArrayList;

//科3适配器
public class KeSanAdapter extends BaseAdapter{
	private  Context context = null;
	private ArrayList<KeMuSanList> bList;
	private ImageLoader mImageLoader;
	
	
	public KeSanAdapter(Context context, ArrayList<KeMuSanList> jiaoLianList){
		this.context = context;
		this.bList=jiaoLianList;
	}

	@Override
	public int getCount() {
		return bList.size();
	}

	@Override
	public Object getItem(int position) {
		return bList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// View.inflate with a null root, the same as inflating through LayoutInflater without
			// a parent.
			convertView = View.inflate(context, R.layout.kemuer_ofragment_item, null);
		}
		TextView mName = (TextView) convertView.findViewById(R.id.name_tv);
		ImageView mPicture = (ImageView) convertView.findViewById(R.id.touxiang_iv);
		TextView mG = (TextView) convertView.findViewById(R.id.jiaoxiao_tv);
		TextView mAddress = (TextView) convertView.findViewById(R.id.dizhi_txt);
		
		KeMuSanList data = bList.get(position);
		// A picture is loaded only for a non-null, non-empty face_img, with a new ImageLoader each
		// time. Otherwise the default drawable is set, so a reused row doesn't keep an old
		// picture.
		if(data.getFace_img()!=null&&!data.getFace_img().equals("")){
			mImageLoader = new ImageLoader(context);
			mImageLoader.DisplayImage(data.getFace_img(), mPicture);
		}else{
			mPicture.setImageResource(R.drawable.muoren);
		}
		mName.setText(data.getNickname());
		mG.setText(data.getShop_name());
		mAddress.setText(data.getLianche_address());

		return convertView;
	}


}
