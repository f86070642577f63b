/*
 * Renders every comment in the list as a row with an avatar, user name, formatted time and
 * content, with no cap on the row count. The views of each row are looked up once and kept in a
 * ViewHorder stored as the row's tag.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.Jactivity.R;
import com.raldeno.data.CommentData;
import com.raldeno.tools.ImageLoader;
import com.raldeno.tools.Timetool;
import com.raldeno.view.RoundCornerImageView;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommentData> comment;
	private ImageLoader mImageLoader1;

	public CommentAdapter(Context context, ArrayList<CommentData> comment) {
		this.context = context;
		this.comment = comment;
	}

	@Override
	public int getCount() {
		return comment.size();
	}

	@Override
	public Object getItem(int position) {
		return comment.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHorder mHorder;
		LayoutInflater listContainer = LayoutInflater.from(context); //得到LayoutInflater对象
		if (convertView == null) {
			mHorder = new ViewHorder();
			convertView = listContainer.inflate(R.layout.seek_item, null);
			mHorder.mName = (TextView) convertView.findViewById(R.id.seek_item_name);
			mHorder.mPicture = (RoundCornerImageView) convertView.findViewById(R.id.seek_item_picture);
			mHorder.mText = (TextView) convertView.findViewById(R.id.seek_item_text); 
			mHorder.mPrice = (TextView) convertView.findViewById(R.id.seek_item_price);
			convertView.setTag(mHorder);
		} else {
			// Recycled rows reuse the holder from the tag, which skips the findViewById lookups.
			mHorder = (ViewHorder) convertView.getTag();
		}

		CommentData item = comment.get(position);
		// A null or empty avatar URL gives the default drawable; any other value is loaded through
		// a new ImageLoader made for this row.
		if (item.getFace_img() == null || item.getFace_img().equals("")) {
			mHorder.mPicture.setImageResource(R.drawable.muoren);
		} else {
				mImageLoader1 = new ImageLoader(context);
				mImageLoader1.DisplayImage(item.getFace_img(), mHorder.mPicture); 
		}
		mHorder.mName.setText(item.getUser_name());
		// add_time must hold a numeric timestamp string; otherwise Long.parseLong throws
		// NumberFormatException before Timetool.trans_time2 can format it.
		String date = Timetool.trans_time2(Long.parseLong(item.getAdd_time()));
		mHorder.mText.setText(date);
		// The content goes into the mPrice view, and the date goes into mText.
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
