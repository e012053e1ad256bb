/*
 * Shows a splash screen and, after a two-second delay posted through a Handler, sends the user to
 * GuideActivity on first run or to MainActivity otherwise, finishing itself in either case. When
 * the activity was opened with a data URI, its articleId query parameter is passed on to
 * MainActivity as an extra. The resume and pause hooks report to JPushInterface.
 */
package com.garvolix.osword.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.garvolix.osword.R;
import com.garvolix.osword.base.BaseActivity;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.main.MainActivity;

public class WelcomActivity extends BaseActivity {

	private UIHandler mHandler;
	private final int EVENT_START = 1;
	/**
	 * In milliseconds; EVENT_START is delivered once, this long after onCreate.
	 */
	private final int DELAY_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		mHandler = new UIHandler();
		mHandler.sendEmptyMessageDelayed(EVENT_START, DELAY_TIME);
	}

	private void checkFirstRun() {
		PreferenceConfig config = PreferenceConfig.getInstance(this);
		boolean isFirst = config.isFirst();
		if (isFirst) {
			entryGuideActivity();
		} else {
			entryMainActivity();
		}
	}

	private void entryGuideActivity() {
		Intent i = new Intent(this, GuideActivity.class);
		startActivity(i);
		finish();
	}

	private void entryMainActivity() {
		// With no data URI the extra is the empty string, while a URI that has no articleId
		// parameter passes null.
		Uri uri = getIntent().getData();
		String articleId = "";
		if (uri != null) {
			articleId = uri.getQueryParameter("articleId");
		}
		Intent i = new Intent(this, MainActivity.class);
		i.putExtra(MainActivity.INTENT_WEB_ARTICLEID, articleId);
		startActivity(i);
		finish();
	}

	/**
	 * The Handler is created in onCreate on the main thread, so checkFirstRun runs there; any
	 * message other than EVENT_START is ignored.
	 */
	private class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EVENT_START:
				checkFirstRun();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(WelcomActivity.this.getApplicationContext());
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(WelcomActivity.this.getApplicationContext());
	}

}
