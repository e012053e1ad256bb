/*
 * Hosts a table of contents and a bookmark list as two fragments in one container and switches
 * between them with a radio group. On first creation both fragments are added with the contents
 * fragment hidden, so the bookmark list shows first. The book and bookmark strings from the
 * launching intent are passed to the bookmark fragment as arguments. Each tab change runs one
 * transaction that shows the chosen fragment, hides the other and swaps the tab label colours.
 */
package com.pelnoria.reader.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelnoria.reader.R;

/**
 * 书籍目录和书签页面
 *
 *
 */
public class TocMarkActivity extends Activity {

	private RadioGroup tabs;
	/**
	 * Both fields are taken back by tag on recreation or created on first launch.
	 */
	private Fragment tocFragment;
	private Fragment markFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.toc_mark_layout);
		findViewById(R.id.toc_mark_back_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tabs = (RadioGroup) findViewById(R.id.toc_mark_tab_rg);
		// A recreated activity gets its fragments back from the manager and adds none.
		tocFragment = getFragmentManager().findFragmentByTag("toc");
		markFragment = getFragmentManager().findFragmentByTag("mark");
		if (savedInstanceState == null) {
			tocFragment = new TocFragment();
			// Both fragments are attached; the contents stay hidden until their tab is checked.
			markFragment = createMarkFragment();

			// The tags "toc" and "mark" must match the findFragmentByTag lookups above, or a
			// recreated activity would not find its fragments.
			getFragmentManager().beginTransaction()
					.add(R.id.fragment_add_layout, tocFragment, "toc").hide(tocFragment)
					.add(R.id.fragment_add_layout, markFragment, "mark").commit();
		}
		setTabChangeListener();
	}

	private Fragment createMarkFragment() {
		Fragment fragment = new MarkFragment();
		Bundle mBundle = new Bundle();
		mBundle.putString("book", getIntent().getStringExtra("esayreader.book"));
		mBundle.putString("bookmark", getIntent().getStringExtra("esayreader.bookmark"));
		fragment.setArguments(mBundle);
		return fragment;
	}

	private void setTabChangeListener() {
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				// The buttons are looked up on each change to recolour their labels.
				RadioButton tocCb = (RadioButton)findViewById(R.id.toc_tab_rb);
				RadioButton bookmarkCb = (RadioButton)findViewById(R.id.mark_tab_rb);
				// Any checked id other than the contents tab is handled as the bookmark tab.
				if (checkedId == R.id.toc_tab_rb) {
					ft.show(tocFragment);
					// markFragment is checked for null here; tocFragment is used without a check.
					if (markFragment != null) {
						ft.hide(markFragment);
					}
					tocCb.setTextColor(getResources().getColor(R.color.blue_setting));
					bookmarkCb.setTextColor(getResources().getColor(R.color.white));
				} else {
					// With no bookmark fragment yet, one is built from the same intent extras as
					// createMarkFragment and added, which makes it visible.
					if (markFragment == null) {
						markFragment = new MarkFragment();
						Bundle mBundle = new Bundle();
						mBundle.putString("book", getIntent().getStringExtra("esayreader.book"));
						mBundle.putString("bookmark", getIntent().getStringExtra("esayreader.bookmark"));
						markFragment.setArguments(mBundle);
						ft.add(R.id.fragment_add_layout, markFragment, "mark");
					} else {
						ft.show(markFragment);
					}
					ft.hide(tocFragment);
					tocCb.setTextColor(getResources().getColor(R.color.white));
					bookmarkCb.setTextColor(getResources().getColor(R.color.blue_setting));
				}
				ft.commit();
			}
		});
	}
}
