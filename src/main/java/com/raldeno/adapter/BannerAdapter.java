/*
 * Feeds a ViewPager from a list of views built elsewhere: instantiateItem attaches the view at a
 * position and returns that view as the page key, destroyItem detaches it, and isViewFromObject
 * matches by identity.
 */
package com.raldeno.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per banner view, in list order. The views are built by the caller.
 */
public class BannerAdapter extends PagerAdapter {

	private List<View> mViewList;

	public BannerAdapter(List<View> mViewList, Context context) {
		this.mViewList = mViewList;
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViewList.get(position);
		// A view can have only one parent, so destroyItem must remove it before this position is
		// instantiated again.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
