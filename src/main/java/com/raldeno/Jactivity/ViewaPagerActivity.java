/*
 * First-run guide: three welcome images are shown in a ViewPagerCompat through ViewPager2Adapter,
 * with a row of dot indicators. When scrolling settles on the last page, an entry image appears,
 * and tapping it opens MainActivity and closes this screen. The page listener keeps currentItem
 * and the dots in step with the shown page. SlideShowTask and handler step through the pages in a
 * cycle, wrapping from the last page back to the first.
 */
package com.raldeno.Jactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldeno.tools.SharedPreferencesUtil;
import com.raldeno.tools.ToActivityUtil;
import com.raldeno.viewpager.ViewPager2Adapter;
import com.raldeno.viewpager.ViewPagerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class ViewaPagerActivity extends  Activity{
	private ViewPager2Adapter mAdapter;
	private ViewPagerCompat mViewPager;
	private LinearLayout mViewGroup;
	private ImageView mlLayout;
	/**
	 * The length of this array sets the number of pages, dots and the wrap point of the cycle.
	 */
	private int[] mImgIds = new int[] { R.drawable.welcome1, R.drawable.welcome2,
			R.drawable.welcome3 };
	private List<ImageView> mImages = new ArrayList<ImageView>();
	/**
	 * Sized from mImgIds, so adding an image adds a dot slot too.
	 */
	private ImageView[] mImageDoc = new ImageView[mImgIds.length];
	private Boolean isTaskRun = false;
	/**
	 * Static, so it is shared by all instances and outlives a recreated activity; both the page
	 * listener and SlideShowTask write it.
	 */
	private static int currentItem = 0;
	// 定义一个ScheduledExecutorService，用户定时循环任务
	private ScheduledExecutorService scheduledExecutorService;
	boolean islogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		islogin = SharedPreferencesUtil.getBoolean("islogin", "login", false);
		mViewPager = (ViewPagerCompat) findViewById(R.id.id_viewpager);
		mViewGroup = (LinearLayout) findViewById(R.id.viewGroup);
		mlLayout = (ImageView) findViewById(R.id.id_welcome);
		mlLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing after the jump keeps back from returning to the guide.
				ToActivityUtil.toProductActivity(ViewaPagerActivity.this,
						MainActivity.class);
				finish();
			}
		});
		view();
		mViewPager.removeAllViews();
	}

	private void view() {

		mViewPager.setFocusable(true);
		for (int i = 0; i < mImgIds.length; i++) {
			ImageView docView = new ImageView(this);
			// Dots are 20 by 20 pixels with 5 pixels of padding on each side.
			docView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			docView.setPadding(5, 0, 5, 0);

			mImageDoc[i] = docView;

			// The first dot starts focused because the pager opens on page 0.
			if (i == 0) {
				mImageDoc[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_focused));
			} else {
				mImageDoc[i].setImageDrawable(getResources().getDrawable(
						R.drawable.check));
			}
			mViewGroup.addView(mImageDoc[i]);
		}

		mAdapter = new ViewPager2Adapter(this, mViewPager);
		mAdapter.setmImgIds(mImgIds);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new MyPageChangeListener2());
	}

	// 设置一个监听器，当ViewPage切换页面是改变
	class MyPageChangeListener2 implements ViewPager.OnPageChangeListener,
			ViewPagerCompat.OnPageChangeListener {
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				// The entry image is shown only when scrolling comes to rest on the last page
				// (count minus one), and nothing here hides it again.
				if (mViewPager.getCurrentItem() == mViewPager.getAdapter()
						.getCount() - 1) {
					mlLayout.setVisibility(View.VISIBLE);
				}
				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				isAutoPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				isAutoPlay = true;
				break;
			default:
				break;
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Recording the page lets the cycle continue from wherever the user swiped.
			currentItem = pos;

			// Exactly one dot, the selected page's, gets the focused drawable.
			for (int i = 0; i < mImageDoc.length; i++) {

				if (i == pos) {
					mImageDoc[i].setImageDrawable(getResources().getDrawable(
							R.drawable.page_focused));
				} else {
					mImageDoc[i].setImageDrawable(getResources().getDrawable(
							R.drawable.check));
				}
			}

		}
	}

	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			synchronized (mViewPager) {
				// Wraps with modulo: with 3 images, 2 becomes 0.
				currentItem = (currentItem + 1) % mImgIds.length;

				// Posts to handler so the pager is changed on the main thread rather than the
				// calling thread.
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On the last page it jumps to page 0 without animation; otherwise it moves to
			// currentItem.
			if (mViewPager.getCurrentItem() == mViewPager.getAdapter()
					.getCount() - 1) {
				mViewPager.setCurrentItem(0, false);
			} else {
				mViewPager.setCurrentItem(currentItem);
			}
		}

	};

}
