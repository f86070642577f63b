/*
 * Lists time slots from a list of hour strings, reusing the recycled view when one is given.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.Jactivity.R;

import java.util.ArrayList;

public class ChouseTimeAdapter extends BaseAdapter {
	
	private ArrayList<String> chouseWhartList;
	private Context context;

	public ChouseTimeAdapter(Context context,ArrayList<String> chouseWhartList) {
		this.chouseWhartList=chouseWhartList;
		this.context=context;
	}

	@Override
	public int getCount() {
		// The row count comes straight from the list, so the list must not be null.
		return chouseWhartList.size();
	}

	@Override
	public Object getItem(int position) {
		return chouseWhartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater listContainer=LayoutInflater.from(context);
		//得到LayoutInflater对象
		if(convertView==null){
			convertView=listContainer.inflate(R.layout.layout5,null);		
		}
		TextView ly5_time1=(TextView) convertView.findViewById(R.id.ly5_time1);
		// Each entry is parsed as an integer and shown as a one-hour slot offset by 5 hours: "3"
		// becomes "8:00 - 9:00"; non-numeric text throws NumberFormatException.
		int hour=Integer.valueOf(chouseWhartList.get(position));
		ly5_time1.setText((hour+5)+":00 - "+(hour+6)+":00");
		return convertView;
	}

}
