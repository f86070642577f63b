/*
 * Binds exam records to rows that show the score with a "分" suffix, the time used and the date.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.data.KaoShiYi;
import com.raldeno.tools.shijianbianhuan;

import java.util.ArrayList;

public class KaoShiJiLuAdapter  extends BaseAdapter {
	private Context context;
	private ArrayList<KaoShiYi> list;
	/**
	 * A new converter replaces this for every row bound.
	 */
	private shijianbianhuan bianhuan;
	
	public KaoShiJiLuAdapter(Context context, ArrayList<KaoShiYi> kaoShiYi) {
		this.context = context;
		this.list = kaoShiYi;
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

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater listContainer = LayoutInflater.from(context);
		if (convertView == null) {
			// Views are found again on every bind, because no holder is kept in the tag.
			convertView = listContainer.inflate( R.layout.kao_shi_ji_lu_item, null);
		}
		TextView item_chengji = (TextView) convertView.findViewById(R.id.item_chengji);//成绩
		TextView item_time = (TextView) convertView.findViewById(R.id.item_time);//时间
		TextView item_riqi = (TextView) convertView.findViewById(R.id.item_riqi);//日期
		
		KaoShiYi item = list.get(position);
		item_chengji.setText(item.getChengji()+"分");
		// use_time must be an integer string, or parseInt throws and the row can't be drawn.
		bianhuan=new shijianbianhuan(Integer.parseInt(item.getUse_time()));
		// "00:" is put in front of whatever the converter returns for that value.
		item_time.setText("00:"+bianhuan.shijianzhuanhuan());
		item_riqi.setText(item.getRiqi());

		return convertView;
	}

}
