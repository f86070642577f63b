/*
 * Shows comments as rows with an avatar, user name, formatted time and content. The looked-up
 * views are cached in a ViewHorder stored as the tag of each recycled row.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.data.Comment;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.Timetool;
import com.raldeno.view.RoundCornerImageView;

import java.util.ArrayList;

public class ComentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Comment> comment;
	private ImageLoader mImageLoader1;

	public ComentAdapter(Context context, ArrayList<Comment> comment) {
		this.context = context;
		this.comment = comment;
	}

	
	public int getCount() {
		// 最多显示两条
		if (comment.size() <= 2) {
			return comment.size();
		} else {
			return 2;
		}
	}

	
	public Object getItem(int position) {
		return comment.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHorder mHorder;
		LayoutInflater listContainer = LayoutInflater.from(context); 
		//得到LayoutInflater对象
		if (convertView == null) {
			// A new row is inflated and its views are looked up once; recycled rows take the
			// holder back from the tag instead.
			mHorder = new ViewHorder();
			convertView = listContainer.inflate(R.layout.seek_item, null);
			mHorder.mName = (TextView) convertView
					.findViewById(R.id.seek_item_name);
			mHorder.mPicture = (RoundCornerImageView) convertView
					.findViewById(R.id.seek_item_picture);
			mHorder.mText = (TextView) convertView
					.findViewById(R.id.seek_item_text); 
			mHorder.mPrice = (TextView) convertView
					.findViewById(R.id.seek_item_price);
			convertView.setTag(mHorder);
		} else {
			mHorder = (ViewHorder) convertView.getTag();
		}

		Comment item = comment.get(position);
		// A null or empty avatar URL falls back to the bundled default image; otherwise a fresh
		// ImageLoader loads the URL into the row.
		if (item.getFace_img() == null || item.getFace_img().equals("")) {
			mHorder.mPicture.setImageResource(R.drawable.muoren);
		} else {
		

				mImageLoader1 = new ImageLoader(context);
				mImageLoader1.DisplayImage(item.getFace_img(),
						mHorder.mPicture); 

		}
		mHorder.mName.setText(item.getUser_name());
		// add_time is parsed as a long before Timetool.trans_time2 formats it, so a non-numeric
		// value throws NumberFormatException out of getView.
		String date = Timetool.trans_time2(Long.parseLong(item.getAdd_time()));
		mHorder.mText.setText(date);
		// The view named mPrice holds the comment text, and mText holds the date.
		mHorder.mPrice.setText(item.getContent());
		return convertView;
	}

	class ViewHorder {
		private RoundCornerImageView mPicture;
		private TextView mName;
		private TextView mText;
		private TextView mPrice;
	}

}
