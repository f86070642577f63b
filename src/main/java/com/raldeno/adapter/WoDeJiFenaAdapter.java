/*
 * Lists JiFen records as rows of a date and a line that joins the reason, the amount and a points
 * suffix. The list is fixed at construction. Row views are recycled, but their child views are
 * looked up again on every call.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.data.JiFen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WoDeJiFenaAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<JiFen> list;
	/**
	 * list must be non-null; getCount calls size() on it directly.
	 */
	public WoDeJiFenaAdapter(Context context, ArrayList<JiFen> list) {
		super();
		this.context = context;
		this.list = list;
		this.mInflater=LayoutInflater.from(context);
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

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.activity_xue_shi_ka_item, null);
		}
		TextView xue_time=(TextView) convertView.findViewById(R.id.xue_time);
		TextView xue_jiaolian=(TextView) convertView.findViewById(R.id.xue_jiaolian);
		JiFen item=list.get(position);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		// add_time is in seconds
		long lcc_time = Long.valueOf(item.getAdd_time());
		String riqi = sdf.format(new Date(lcc_time * 1000L));
		xue_time.setText(riqi);
		xue_jiaolian.setText(item.getPoint_reason()+"   "+item.getAmount()+"积分。");
		return convertView;
	}

}
