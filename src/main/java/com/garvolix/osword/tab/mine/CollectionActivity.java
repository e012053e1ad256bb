/*
 * Builds the collection screen. It inflates a layout that holds a ViewPager and a
 * TabPageIndicator, fills the pager from CollectionFragmentAdapter and binds the indicator to the
 * pager. It then sets up the title bar with the default back and right buttons.
 */
package com.garvolix.osword.tab.mine;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvolix.osword.R;
import com.garvolix.osword.main.TitleActivity;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 收藏列表
 */
public class CollectionActivity extends TitleActivity {
	
	@Override
	protected View setContentView() {
		View view = View.inflate(this, R.layout.activity_collection, null);
		FragmentStatePagerAdapter adapter = new CollectionFragmentAdapter(getSupportFragmentManager(), this);
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		// The indicator takes its tabs from the pager's adapter, so the adapter is set before
		// setViewPager is called.
		pager.setAdapter(adapter);
		TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		initTitleView();
		return view;
	}
	
	private void initTitleView() {
		setDefaultBackBtn();
		setDefaultRightBtn();
		setTitleText(R.string.title_collection);
	}
}
