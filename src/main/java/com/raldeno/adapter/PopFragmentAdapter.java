package com.raldeno.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the popup choice lists: one centred line of text per entry. The rows are built in
 * code, so the inflater callers pass (or null) is not needed.
 */
public class PopFragmentAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public PopFragmentAdapter(Context context, List<String> list,
			LayoutInflater inflater) {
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
		TextView text = (TextView) convertView;
		if (text == null) {
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			text = new TextView(context);
			text.setPadding(padding, padding, padding, padding);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(16);
			text.setTextColor(Color.BLACK);
		}
		text.setText(list.get(position));
		return text;
	}
}
