/*
 * Lists XueShiKa records as rows of product date, product count and a pass/fail label. Data enters
 * only through setdata. Row views are recycled, but their child views are looked up again on each
 * call.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.data.XueShiKa;

import java.util.ArrayList;

public class XueShiKaAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<XueShiKa> list;
	/**
	 * list stays null until setdata runs, so getCount throws NullPointerException if the list
	 * is shown first.
	 */
	public XueShiKaAdapter(Context context) {
		super();
		this.context = context;
		this.mInflater=LayoutInflater.from(context);
	}
		/**
		 * A null argument becomes an empty list, so after any setdata call getCount returns a size
		 * rather than throwing.
		 */
		public void setdata(ArrayList<XueShiKa> list){
		if(list==null){
			this.list=new ArrayList<XueShiKa>();
	}else{
		this.list=list;
	}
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
			convertView=mInflater.inflate(R.layout.layout6, null);
		}
		TextView ly6_time2=(TextView) convertView.findViewById(R.id.ly6_time2);
		TextView ly6_time3=(TextView) convertView.findViewById(R.id.ly6_time3);
		TextView ly6_time4=(TextView) convertView.findViewById(R.id.ly6_time4);
		XueShiKa item=list.get(position);
		ly6_time2.setText(item.getProduct_date());
		ly6_time3.setText(item.getProduct_count());
		// score "2" = failed, "1" = passed
		 if (item.getScore().equals("2")) {
			 ly6_time4.setTextColor(Color.parseColor("#f27085"));
			 ly6_time4.setText("不合格");
		}  else if(item.getScore().equals("1")){
			ly6_time4.setTextColor(Color.parseColor("#25B8F5"));
			ly6_time4.setText("合格");
		}
		return convertView;
	}

}
