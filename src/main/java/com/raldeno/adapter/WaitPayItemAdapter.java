/*
 * Shows the goods of an unpaid order as list rows with name, quantity, shop name, subtotal and
 * thumbnail. The list is fixed at construction, and a null list gives zero rows. The shop name is
 * one value shared by every row, set through setmShopName before the rows are drawn. Rows reuse
 * views through a holder in the view tag, and thumbnails load through a caching BitmapUtils.
 */
package com.raldeno.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.raldeno.Jactivity.R;
import com.raldeno.data.Count;

import java.util.List;

/**
 * *等待付款商品
 * */
public class WaitPayItemAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<Count.GoodList> mList;
	private LayoutInflater mInflater;
	private BitmapUtils mImageLoader;
	/**
	 * This one shop name is written into every row's address field. It stays null until
	 * setmShopName is called.
	 */
	private String mShopName;

	public WaitPayItemAdapter(Activity mActivity, List<Count.GoodList> mList) {
		this.mActivity = mActivity;
		this.mList = mList;
		mInflater = LayoutInflater.from(mActivity);
		mImageLoader = new BitmapUtils(mActivity);
		mImageLoader.configMemoryCacheEnabled(true);
		mImageLoader.configDiskCacheEnabled(true);
	}

	public String getmShopName() {
		return mShopName;
	}

	public void setmShopName(String mShopName) {
		this.mShopName = mShopName;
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
		if (convertView == null) {
			mHorder = new ViewHorder();
			convertView = mInflater.inflate(R.layout.waitpay_item_item, null);
			mHorder.mName = (TextView) convertView
					.findViewById(R.id.waitpay_item_name);
			mHorder.mCount = (TextView) convertView
					.findViewById(R.id.waitpay_item_count);
			mHorder.mAddr = (TextView) convertView
					.findViewById(R.id.waitpay_item_addr);
			mHorder.mPrice = (TextView) convertView
					.findViewById(R.id.waitpay_item_price);
			mHorder.mPicture = (ImageView) convertView
					.findViewById(R.id.waitpay_item_picture);
			convertView.setTag(mHorder);
		} else {
			mHorder = (ViewHorder) convertView.getTag();
		}
		mHorder.mName.setText(mList.get(position).getName());
		// String concatenation turns a null goods number into the text null after the prefix; a
		// number of 3 becomes 数量：3.
		mHorder.mCount.setText("数量：" + mList.get(position).getGoods_number());
		mHorder.mAddr.setText(mShopName);
		mHorder.mPrice.setText(mList.get(position).getSubtotal());
		// Every row loads a thumbnail and has no default image. getImg() must be non-null or this
		// throws NullPointerException. The URL is kept as the image view's tag.
		mHorder.mPicture.setTag(mList.get(position).getImg().getThumb());
		mImageLoader.display(mHorder.mPicture, mList.get(position).getImg()
				.getThumb(), new BitmapDisplayConfig());
		return convertView;
	}

	class ViewHorder {
		private TextView mName;
		private TextView mCount;
		private TextView mAddr;
		private TextView mPrice;
		private ImageView mPicture;
	}

}
