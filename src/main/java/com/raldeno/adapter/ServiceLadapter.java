/*
 * Shows CommentList records as list rows of nickname, time, text and round avatar. Data arrives
 * through setmList, and a null list gives zero rows. Rows are recycled through a holder stored in
 * the view's tag, and avatars load through a BitmapUtils with memory and disk caching on.
 */
package com.raldeno.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.raldeno.Jactivity.R;
import com.raldeno.data.CommentList;
import com.raldeno.view.CircularImage;

import java.util.List;

/**
 * *服务详情评论adapter
 * */
public class ServiceLadapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	private List<CommentList> mList;

	public ServiceLadapter(Activity mActivity, LayoutInflater mInflater) {
		this.mActivity = mActivity;
		this.mInflater = LayoutInflater.from(mActivity);
		mImageLoader = new BitmapUtils(mActivity);
		mImageLoader.configMemoryCacheEnabled(true);
		mImageLoader.configDiskCacheEnabled(true);
	}

	private BitmapUtils mImageLoader;

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller has to call it
	 * for an already shown list to refresh.
	 */
	public void setmList(List<CommentList> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		if (mList != null) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHorder mHorder = null;
		// The first use of a row inflates the layout and caches its four child views in a holder;
		// later calls reuse the recycled view and its holder.
		if (convertView == null) {
			mHorder = new ViewHorder();
			convertView = mInflater.inflate(R.layout.servicel_item, null);
			mHorder.mName = (TextView) convertView
					.findViewById(R.id.servicel_item_name);
			mHorder.mTime = (TextView) convertView
					.findViewById(R.id.servicel_item_time);
			mHorder.mText = (TextView) convertView
					.findViewById(R.id.servicel_item_text);
			mHorder.mPicture = (CircularImage) convertView
					.findViewById(R.id.servicel_item_picture);
			convertView.setTag(mHorder);
		} else {
			mHorder = (ViewHorder) convertView.getTag();
		}
		mHorder.mName.setText(mList.get(position).getNickname());
		mHorder.mTime.setText(mList.get(position).getAdd_time());
		mHorder.mText.setText(mList.get(position).getContent());
		// A null or empty avatar URL falls back to the bundled default drawable. Setting it
		// explicitly stops a recycled row from keeping the previous comment's avatar.
		if (mList.get(position).getFace_img() != null
				&& !mList.get(position).getFace_img().equals("")) {
			mHorder.mPicture.setTag(mList.get(position).getFace_img());
			mImageLoader.display(mHorder.mPicture, mList.get(position)
					.getFace_img(), new BitmapDisplayConfig());
		} else {
			mHorder.mPicture.setImageResource(R.drawable.headprictue);
		}
		return convertView;
	}

	class ViewHorder {
		private TextView mName;
		private TextView mTime;
		private TextView mText;
		private CircularImage mPicture;

	}

}
