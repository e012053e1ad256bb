/*
 * Contract for a pull-to-refresh loading view that reports its size and state, takes new states
 * and follows pull progress.
 */
package com.garvolix.lib.view.pulltorefresh.internal;

public interface ILoadingLayout {

	enum State {
		NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated LOADING, NO_MORE_DATA
	}

	int getContentSize();

	State getState();

	/**
	 * 设置状态
	 */
	void setState(State state);

	/**
	 * 移动时变化
	 */
	void onPull(float scaleOfLayout);

}
