package com.garvolix.lib.view.pulltorefresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.garvolix.lib.view.pulltorefresh.internal.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载的容器：头部、可刷新的 View、底部，自上而下排列。
 * 在可刷新的 View 到顶时下拉（到底时上拉）拉出头部（底部），超过其高度后松手即开始刷新（加载）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {

		/**
		 * 下拉刷新
		 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/**
		 * 上拉加载
		 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 手指移动距离与拉出高度之比 */
	private static final float OFFSET_RADIO = 2.0f;

	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final T mRefreshableView;
	private final int mTouchSlop;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled;
	private boolean mScrollLoadEnabled;
	private float mLastY;
	/** 正在拉出的头部或底部，没有则为 null */
	private LoadingLayout mDragging;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context, false);
		mFooterLayout = new LoadingLayout(context, true);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新的 View 是否已到顶
	 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * 可刷新的 View 是否已到底
	 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	/**
	 * 滚动到底时自动加载
	 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderLayout.setLastUpdatedLabel(label);
	}

	/**
	 * 延时 delayMillis 后开始下拉刷新，同手势下拉一样回调 onPullDownToRefresh
	 *
	 * @param smoothScroll 不做动画，头部直接显示
	 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing(mHeaderLayout);
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		finishRefreshing(mHeaderLayout);
	}

	public void onPullUpRefreshComplete() {
		finishRefreshing(mFooterLayout);
	}

	/**
	 * 滚动停在底部时由子类调用
	 */
	protected void onScrolledToEnd() {
		if (mScrollLoadEnabled && isReadyForPullUp()) {
			startRefreshing(mFooterLayout);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getY();
			mDragging = null;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mDragging == null) {
			startDragging(ev.getY());
		}
		return mDragging != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = null;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mDragging == null) {
				startDragging(ev.getY());
			} else {
				float distance = mDragging == mHeaderLayout ? ev.getY() - mLastY : mLastY - ev.getY();
				int height = Math.max(0, (int) (distance / OFFSET_RADIO));
				int contentSize = mDragging.getContentSize();
				setLayoutHeight(mDragging, height);
				mDragging.setState(height >= contentSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
				mDragging.onPull(height / (float) contentSize);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging != null) {
				if (mDragging.getState() == State.RELEASE_TO_REFRESH) {
					startRefreshing(mDragging);
				} else {
					resetLayout(mDragging);
				}
				mDragging = null;
			}
			return true;
		default:
			return false;
		}
	}

	/**
	 * 移动超过 touchSlop 时，到顶下拉拉出头部，到底上拉拉出底部；正在刷新的不再拉出
	 */
	private void startDragging(float y) {
		float dy = y - mLastY;
		if (dy > mTouchSlop && mPullRefreshEnabled
				&& mHeaderLayout.getState() != State.REFRESHING && isReadyForPullDown()) {
			mDragging = mHeaderLayout;
		} else if (-dy > mTouchSlop && mPullLoadEnabled
				&& mFooterLayout.getState() != State.REFRESHING && isReadyForPullUp()) {
			mDragging = mFooterLayout;
		}
		if (mDragging != null) {
			mLastY = y;
		}
	}

	private void startRefreshing(LoadingLayout layout) {
		if (layout.getState() == State.REFRESHING) {
			return;
		}
		setLayoutHeight(layout, layout.getContentSize());
		layout.setState(State.REFRESHING);
		layout.onPull(1f);
		if (mRefreshListener != null) {
			if (layout == mHeaderLayout) {
				mRefreshListener.onPullDownToRefresh(this);
			} else {
				mRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private void finishRefreshing(LoadingLayout layout) {
		if (layout.getState() == State.REFRESHING) {
			resetLayout(layout);
		}
	}

	private void resetLayout(LoadingLayout layout) {
		setLayoutHeight(layout, 0);
		layout.setState(State.RESET);
	}

	private void setLayoutHeight(View layout, int height) {
		layout.getLayoutParams().height = height;
		layout.requestLayout();
	}
}
