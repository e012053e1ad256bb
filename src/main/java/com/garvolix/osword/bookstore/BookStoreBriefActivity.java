/*
 * Shows one bookstore category as swipeable tabs, choosing the pager adapter and the title from
 * the StoreType passed in the launching Intent. setContentView asks createAdapterByIntentData for
 * the adapter, sets it on the ViewPager, then binds the TabPageIndicator to that pager so the tabs
 * follow the adapter's pages.
 */
package com.garvolix.osword.bookstore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvolix.osword.R;
import com.garvolix.osword.bookstore.adapter.BSFragmentBaseAdapter;
import com.garvolix.osword.bookstore.adapter.DetectiveFragmentAdapter;
import com.garvolix.osword.bookstore.adapter.RankListFragmentAdapter;
import com.garvolix.osword.bookstore.adapter.SocietyFragmentAdapter;
import com.garvolix.osword.bookstore.adapter.VoiceFragmentAdapter;
import com.garvolix.osword.bookstore.model.BookStoreData.StoreType;
import com.garvolix.osword.main.TitleActivity;
import com.viewpagerindicator.TabPageIndicator;

import junit.framework.Assert;

/**
 * 书店部分子房间的主页Activity，此Activity还用作语音故事
 */
public class BookStoreBriefActivity extends TitleActivity {

	/**
	 * The extra key is shared with BookStoreActivity, which stores a StoreType enum value under
	 * it.
	 */
	public static final String INTENT_BS_TYPE = "bs_type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View setContentView() {
		View parent = View.inflate(this, R.layout.activity_bookstore_brief, null);

		FragmentStatePagerAdapter adapter = createAdapterByIntentData();

		ViewPager pager = (ViewPager) parent.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) parent.findViewById(R.id.indicator);
		// This must come after pager.setAdapter, because TabPageIndicator builds its tabs from the
		// pager's adapter.
		indicator.setViewPager(pager);

		setDefaultRightBtn();
		setDefaultBackBtn();
		return parent;
	}

	private FragmentStatePagerAdapter createAdapterByIntentData() {
		BSFragmentBaseAdapter result = null;
		Intent i = getIntent();
		// The extra is read as Serializable and cast back to StoreType, matching how
		// BookStoreActivity put the enum value.
		StoreType type = (StoreType) i.getSerializableExtra(INTENT_BS_TYPE);
		switch (type) {
		case DETECTIVE:
			result = new DetectiveFragmentAdapter(getSupportFragmentManager(),
					this);
			setTitleText(R.string.bookstore_detective_title);
			break;
		case SOCIETY:
			result = new SocietyFragmentAdapter(getSupportFragmentManager(),
					this);
			setTitleText(R.string.bookstore_society_title);
			break;
		case RANKLIST:
			// Only the ranking adapter also receives the type itself.
			result = new RankListFragmentAdapter(getSupportFragmentManager(),
					this, type);
			setTitleText(R.string.bookstore_ranklist_title);
			break;
		// SERIES leaves result null and sets no title; BookStoreActivity sends the series entry to
		// SeriesActivity instead.
		case SERIES:
			break;
		case VOICE:
			result = new VoiceFragmentAdapter(getSupportFragmentManager(), this);
			setTitleText(R.string.bookstore_voice_title);
			break;
		default:
			Assert.assertTrue("Unknow StoreType", false);
			break;
		}
		return result;
	}
}
