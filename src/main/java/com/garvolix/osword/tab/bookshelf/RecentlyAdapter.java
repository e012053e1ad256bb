/*
 * Pages a ViewPager over a caller-built list of views: instantiateItem adds the view at that
 * position to the container and returns it as the page's key, and destroyItem removes it again.
 */
package com.garvolix.osword.tab.bookshelf;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近阅读：每本书一页，页面为 setViewList 给出的 View
 */
public class RecentlyAdapter extends PagerAdapter {

	private List<View> mViewList = new ArrayList<View>();

	/**
	 * Swaps the list without notifying the pager, so the caller calls notifyDataSetChanged
	 * afterwards.
	 */
	public void setViewList(List<View> viewList) {
		mViewList = viewList;
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
