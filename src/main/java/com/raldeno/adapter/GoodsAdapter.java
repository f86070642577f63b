/*
 * Lists bookable slots for one date, with each row showing the subject, price and a one-hour time
 * range, plus a radio image for choosing the slot. The caller passes the already chosen positions
 * in number and the displayed date. Rows that are taken, past or chosen each get their own text
 * and background color.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.data.Goods;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.Timetool;

import java.util.ArrayList;

public class GoodsAdapter extends BaseAdapter {
	private ArrayList<Goods> list;
	private Context context;
	private ImageLoader mImageLoader1;
	private ArrayList<Integer> number;
	private String date;

	public GoodsAdapter(Context context, ArrayList<Goods> list, ArrayList<Integer> number, String date) {
		this.context = context;
		this.list = list;
		this.number = number;
		this.date = date;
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
		LayoutInflater listContainer = LayoutInflater.from(context); // 得到LayoutInflater对象
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.layout4, null);
		}
		TextView goods_kemu = (TextView) convertView.findViewById(R.id.goods_kemu);
		TextView goods_price = (TextView) convertView.findViewById(R.id.goods_price);
		TextView goods_time = (TextView) convertView.findViewById(R.id.goods_time);
		ImageView goods_chouseImage2 = (ImageView) convertView.findViewById(R.id.goods_chouseImage);
		TextView goods_ornot = (TextView) convertView.findViewById(R.id.goods_ornot);
		LinearLayout layout_bg = (LinearLayout) convertView.findViewById(R.id.layout_bg);
		final ImageView goods_chouseImage = (ImageView) convertView.findViewById(R.id.goods_chouseImage);

		// The radio image and background are reset first because a recycled row may still show the
		// state of another position.
		goods_chouseImage.setImageResource(R.drawable.btn_radio_off);

		Goods item = list.get(position);
		final int hour = Integer.parseInt(item.getHour());
		// The slot hour is shown offset by 5: hour "2" gives "7:00 ~ 8:00".
		goods_time.setText((hour + 5) + ":00 ~ " + (hour + 6) + ":00");
		goods_kemu.setText(item.getGoods_name());
		goods_price.setText(item.getGoods_price());
		layout_bg.setBackgroundResource(R.color.white);
			// is_available "0" means the slot can still be chosen; any other value marks it 已预约
			// and hides the radio.
			if (item.getIs_available().equals("0")) { // 是否已经预约
				goods_ornot.setVisibility(View.GONE);
				goods_chouseImage.setVisibility(View.VISIBLE);
				String Nowdate = Timetool.getnowtime2();
				// On the date equal to Timetool.getnowtime2, a slot is offered only while the
				// integer from Timetool.getnowtime3 is below its start (hour + 5): for hour "3", a
				// value of 7 keeps it open, while 8 or more marks it 已过时.
				if (date.equals(Nowdate)) {
					String time1 = Timetool.getnowtime3();
					int keshihour = Integer.parseInt(item.getHour()) + 5;
					int newHour = Integer.parseInt(time1);
					if (newHour < keshihour) {
						// A row is shown as chosen when its position appears in number; each
						// Integer element is unboxed for the comparison.
						for (int i = 0; i < number.size(); i++) {
							if (number.get(i) == position) {
								goods_chouseImage.setImageResource(R.drawable.btn_radio_on);
								layout_bg.setBackgroundResource(R.color.item_bg);
							}
						}
					} else {
						goods_ornot.setVisibility(View.VISIBLE);
						goods_ornot.setText("已过时");
						goods_chouseImage.setVisibility(View.GONE);
						layout_bg.setBackgroundResource(R.color.keshihong_bg);
					}

				} else {
					// On any other date only the selection is checked, with no time cutoff.
					for (int i = 0; i < number.size(); i++) {
						if (number.get(i) == position) {

							goods_chouseImage.setImageResource(R.drawable.btn_radio_on);
							layout_bg.setBackgroundResource(R.color.item_bg);
						}
					}
				}
			} else {
				goods_ornot.setVisibility(View.VISIBLE);
				goods_ornot.setText("已预约");
				goods_chouseImage.setVisibility(View.GONE);
				layout_bg.setBackgroundResource(R.color.yy_bg);
			}

		return convertView;
	}

}
