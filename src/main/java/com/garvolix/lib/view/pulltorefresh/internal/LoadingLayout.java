/*
 * Header view of the pull-to-refresh container: a small spinner beside a column that holds a hint
 * line and an optional last-updated line. PullToRefreshBase drives it in two ways. setState picks
 * the spinner visibility and the hint text, and onPull fades the hint in as the header is pulled
 * out. getContentSize tells the container how far the header must be pulled to arm a refresh.
 */
package com.garvolix.lib.view.pulltorefresh.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvolix.osword.R;

/**
 * 下拉刷新的头部：进度圈、提示文字和最后更新时间
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private static final int CONTENT_HEIGHT_DIP = 60;

	private final int mContentSize;
	private final ProgressBar mProgressBar;
	private final TextView mHintTv;
	private final TextView mTimeTv;
	private State mState = State.NONE;

	public LoadingLayout(Context context) {
		super(context);
		// Converts the dip height to pixels. At density 2.0 this is 60 times 2 = 120 px, the pull
		// distance that arms a refresh.
		mContentSize = (int) (CONTENT_HEIGHT_DIP * getResources().getDisplayMetrics().density);
		setGravity(Gravity.CENTER);

		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(mProgressBar);
		LinearLayout textLayout = new LinearLayout(context);
		textLayout.setOrientation(VERTICAL);
		textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The gap between the spinner and the text is a sixth of the content size, for example 20
		// px when the content size is 120 px.
		textLayout.setPadding(mContentSize / 6, 0, 0, 0);
		mHintTv = new TextView(context);
		mTimeTv = new TextView(context);
		// The time line stays hidden until setLastUpdatedLabel receives a non-empty label.
		mTimeTv.setVisibility(GONE);
		textLayout.addView(mHintTv);
		textLayout.addView(mTimeTv);
		addView(textLayout);
		// Setting RESET here gives the hint its first pull text and hides the spinner.
		setState(State.RESET);
	}

	@Override
	public int getContentSize() {
		return mContentSize;
	}

	@Override
	public State getState() {
		return mState;
	}

	@Override
	public void setState(State state) {
		mState = state;
		// The spinner shows only while refreshing. Every state other than REFRESHING and
		// RELEASE_TO_REFRESH, including NONE and RESET, shows the pull hint.
		mProgressBar.setVisibility(state == State.REFRESHING ? VISIBLE : GONE);
		if (state == State.REFRESHING) {
			mHintTv.setText(R.string.pull_to_refresh_refreshing);
		} else if (state == State.RELEASE_TO_REFRESH) {
			mHintTv.setText(R.string.pull_to_refresh_release);
		} else {
			mHintTv.setText(R.string.pull_to_refresh_pull);
		}
	}

	@Override
	public void onPull(float scaleOfLayout) {
		// Alpha follows the pulled fraction and is capped at 1. Half the content height gives 0.5;
		// anything past the full height gives full opacity.
		mHintTv.setAlpha(Math.min(1f, scaleOfLayout));
	}

	/**
	 * 设置最后更新时间
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		mTimeTv.setText(getResources().getString(R.string.pull_to_refresh_last_updated, label));
		// A null or empty label hides the line, although its text is still set from the format
		// string.
		mTimeTv.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
	}
}
