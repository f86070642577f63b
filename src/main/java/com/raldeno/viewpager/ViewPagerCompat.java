package com.raldeno.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the first-run guide pages, declared in its layout.
 */
public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context) {
		super(context);
	}

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Same callbacks as ViewPager's listener, which setOnPageChangeListener takes.
	 */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}
}
