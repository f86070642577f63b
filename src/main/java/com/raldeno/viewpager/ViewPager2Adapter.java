/*
 * Shows one full-size ImageView per drawable resource id in a ViewPager, building each page only
 * when the pager asks for it. setmImgIds must run before the pager reads the count or pages,
 * because getCount and instantiateItem both read that array. Each page's view is added to the
 * container and returned as its own key, so isViewFromObject can match by identity.
 */
package com.raldeno.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2Adapter extends PagerAdapter {
    private Context mContext;
    private List<ImageView> mImages;
    private int[] mImgIdsInt;
    public ViewPager2Adapter(Context aContext,ViewPagerCompat aViewPager) {
        super();
        mContext = aContext;
        mImages = new ArrayList<ImageView>();
    }
    public void setmImgIds(int[] aImgIds) {
        this.mImgIdsInt = aImgIds;
    }
    /**
     * - 将一个View控件添加到ViewPager容器中
     * - 将View控件对应的数据绑定到Item界面(是写在这个方法里面的)
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView mImageView = new ImageView(mContext);
        // position runs from 0 to getCount()-1, so it indexes the id array directly; with three
        // ids, page 2 shows the third drawable.
        mImageView.setImageResource(mImgIdsInt[position]);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImages.add(mImageView);
        container.addView(mImageView);
        return mImageView;
    }
    // 将一个View对象从ViewPager容器中移除
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 移除的是instantiateItem()为该位置返回的控件
        container.removeView((View) object);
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
        return mImgIdsInt.length;
    }
}
