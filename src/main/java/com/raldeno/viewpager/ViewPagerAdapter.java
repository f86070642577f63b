/*
 * Feeds a banner ViewPager with images loaded from URL strings through xUtils BitmapUtils, with
 * memory and disk caching switched on in the constructor. The URL array given to setmImgIds sets
 * the page count and which image each page loads, so it must be set before the pager asks for
 * pages. Each page's view is also its key, and a tap on it reports that page's position through
 * the listener passed to setBannerLister.
 */
package com.raldeno.viewpager;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图ViewPager的Adapter
 */
public class ViewPagerAdapter extends PagerAdapter {
    private String[] mImgIds;
    private Activity mContext;
    private List<ImageView> mImages;
    private BitmapUtils mImageLoader;
    private setBannerToActivity mBannerToActivity;

    public ViewPagerAdapter(Activity context) {
        super();
        mContext = context;
        mImages = new ArrayList<ImageView>();

        // 加载网络图片
        mImageLoader = new BitmapUtils(context);
        mImageLoader.configMemoryCacheEnabled(true);
        mImageLoader.configDiskCacheEnabled(true);
    }

    public void setmImgIds(String[] aImgIds) {
        this.mImgIds = aImgIds;
    }

    /**
     * - 将一个View控件添加到ViewPager容器中
     * - 将View控件对应的数据绑定到Item界面(是写在这个方法里面的)
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView mImageView = new ImageView(mContext);
        // Hands the new view and this position's URL to the loader with a default display config,
        // rather than setting the image here.
        mImageLoader.display(mImageView, mImgIds[position], new BitmapDisplayConfig());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImages.add(mImageView);
        container.addView(mImageView);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // position is captured as final, so each page's listener reports the index it was
                // built for; tapping page 1 calls onClickListe(1).
                mBannerToActivity.onClickListe(position);
            }
        });

        return mImageView;
    }

    public void setBannerLister(setBannerToActivity aBannerToActivity) {
        mBannerToActivity = aBannerToActivity;
    }

    public interface setBannerToActivity {
        public void onClickListe(int postion);
    }

    // 将一个View对象从ViewPager容器中移除
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 移除的是instantiateItem()为该位置返回的控件
        container.removeView((View) object);
        // Drops the detached view so mImages holds only the pages currently in the container.
        mImages.remove(object);
    }

    // 判断View是否就是instantiateItem()返回的对象，
    // 此处直接判断是否属于同一个内存区别，身份校验
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    // 获取ViewPager中Item界面的数量
    @Override
    public int getCount() {
        return mImgIds.length;
    }
}
