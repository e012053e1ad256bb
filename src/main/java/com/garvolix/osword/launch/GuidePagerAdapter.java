/*
 * ViewPager adapter over a fixed array of views. Each page object is the view itself: it is added
 * to the container when the pager instantiates its position and removed when that page is
 * destroyed.
 */
package com.garvolix.osword.launch;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * One guide page per view of the given array.
 */
public class GuidePagerAdapter extends PagerAdapter {

	private View[] mPageViews;

	public GuidePagerAdapter(View[] pageViews) {
		mPageViews = pageViews;
	}

	@Override
	public int getCount() {
		return mPageViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the very view it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mPageViews[position]);
		return mPageViews[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
