/*
 * Shows a three-page swipeable introduction built from the images in mPageRes, with an enter
 * button that is visible only on the last page. Pressing that button sets the first-run flag in
 * PreferenceConfig to false, starts MainActivity and finishes this activity, so pressing back does
 * not return to the guide.
 */
package com.garvolix.osword.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garvolix.osword.R;
import com.garvolix.osword.base.BaseActivity;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.main.MainActivity;

public class GuideActivity extends BaseActivity {

	/**
	 * One page is inflated per entry, so the page count follows the length of this array.
	 */
	private final int[] mPageRes = { R.drawable.welcom1, R.drawable.welcom2,
			R.drawable.welcom3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		initViewPagers();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViewPagers() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		View[] pageViews = initViews();
		GuidePagerAdapter adapter = new GuidePagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(mPageChangeListener);
	}

	private View[] initViews() {
		View[] pageViews = new View[mPageRes.length];
		for (int i = 0; i < mPageRes.length; i++) {
			View view = View.inflate(this, R.layout.view_guide_item, null);
			ImageView iv_guidePic = (ImageView) view
					.findViewById(R.id.guide_pic);
			iv_guidePic.setImageResource(mPageRes[i]);
			final Button bt_enter = (Button) view.findViewById(R.id.guide_enter);
			bt_enter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					entryMainActivity();
				}
			});
			// Only the last page shows its button; with three images, index 2 is visible and
			// indexes 0 and 1 are gone, though every page's button carries the same click
			// listener.
			if (i == mPageRes.length - 1) {
				bt_enter.setVisibility(View.VISIBLE);
			} else{
				bt_enter.setVisibility(View.GONE);
			}
			pageViews[i] = view;
		}
		return pageViews;
	}

	private void entryMainActivity() {
		PreferenceConfig config = PreferenceConfig.getInstance(this);
		// WelcomActivity reads this flag through isFirst to choose between this guide and
		// MainActivity.
		config.setIsFirst(false);
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		finish();
	}

	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

}
