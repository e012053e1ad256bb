/*
 * Vertical LinearLayout that stacks a LoadingLayout header of zero height above a refreshable view
 * supplied by a subclass, and turns downward drags into a growing header. Touch handling shares
 * two fields, mLastY and mDragging. A drag starts only after the finger moves down past the touch
 * slop while the subclass reports the view at its top; from then on, each move sets the header's
 * height and state. Releasing past the header's content size calls startRefreshing, which pins the
 * header open and notifies the listener. The caller must then call onPullDownRefreshComplete to
 * collapse it.
 */
package com.garvolix.lib.view.pulltorefresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.garvolix.lib.view.pulltorefresh.internal.ILoadingLayout.State;

/**
 * 下拉刷新的容器：头部在上，可刷新的 View 在下。
 * 在可刷新的 View 到顶时下拉拉出头部，超过其高度后松手即开始刷新。上拉加载本库没有，各列表都关闭它。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {

		/**
		 * 下拉刷新
		 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/**
		 * 上拉加载：本库没有，不会调用
		 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 手指移动距离与拉出高度之比 */
	private static final float OFFSET_RADIO = 2.0f;

	private final LoadingLayout mHeaderLayout;
	private final T mRefreshableView;
	/**
	 * Minimum downward travel in pixels, taken from ViewConfiguration, before a move counts as a
	 * pull.
	 */
	private final int mTouchSlop;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	/**
	 * Y of the last ACTION_DOWN, then of the point where dragging began; the header height is
	 * measured from it.
	 */
	private float mLastY;
	/** 正在拉出头部 */
	private boolean mDragging;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderLayout = new LoadingLayout(context);
		// createRefreshableView runs inside this constructor, before any subclass field
		// initializers, so implementations must not depend on their own fields.
		mRefreshableView = createRefreshableView(context, attrs);
		// The header starts at height 0, which hides it. The refreshable view gets height 0 with
		// weight 1, so it fills whatever space the header leaves.
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新的 View 是否已到顶
	 */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	/**
	 * 上拉加载：没有，调用者都关闭它
	 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
	}

	/**
	 * 滚动到底时自动加载：没有，调用者都关闭它
	 */
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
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
		// startRefreshing runs on the UI thread after the delay. If a refresh is already under way
		// by then, it returns without calling the listener again.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startRefreshing();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		// Only a header in REFRESHING is collapsed; calls in any other state, such as during a
		// drag, are ignored.
		if (mHeaderLayout.getState() == State.REFRESHING) {
			resetLayout();
		}
	}

	/**
	 * 没有上拉加载，无事可做
	 */
	public void onPullUpRefreshComplete() {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// ACTION_DOWN only records the start point, so children still receive taps. The first
		// qualifying move sets mDragging. Returning true from then on takes the rest of the
		// gesture from the child, which receives ACTION_CANCEL.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getY();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mDragging) {
			startDragging(ev.getY());
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			mDragging = false;
			// Claiming DOWN lets the container receive the following moves when no child consumed
			// the touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				startDragging(ev.getY());
			} else {
				// Height is half the finger travel below the drag start and never negative. With
				// mLastY 120 and y 380, height is 130, which arms RELEASE_TO_REFRESH at a content
				// size of 120. At y 300, height is 90, the state stays PULL_TO_REFRESH, and onPull
				// receives 0.75.
				int height = Math.max(0, (int) ((ev.getY() - mLastY) / OFFSET_RADIO));
				int contentSize = mHeaderLayout.getContentSize();
				setLayoutHeight(height);
				mHeaderLayout.setState(height >= contentSize ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
				mHeaderLayout.onPull(height / (float) contentSize);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				// The state left by the last move decides the outcome: an armed header starts a
				// refresh, and anything shorter springs back to height 0.
				if (mHeaderLayout.getState() == State.RELEASE_TO_REFRESH) {
					startRefreshing();
				} else {
					resetLayout();
				}
				mDragging = false;
			}
			return true;
		default:
			// Other actions, including any action value not listed above, are reported as
			// unhandled.
			return false;
		}
	}

	/**
	 * 到顶下拉超过 touchSlop 时拉出头部；正在刷新的不再拉出
	 */
	private void startDragging(float y) {
		// Example with a touch slop of 16 and a down at y 100: a move to 110 does not start a
		// drag, but a move to 120 does. This holds only if pull refresh is enabled, no refresh is
		// running and isReadyForPullDown returns true.
		mDragging = y - mLastY > mTouchSlop && mPullRefreshEnabled
				&& mHeaderLayout.getState() != State.REFRESHING && isReadyForPullDown();
		if (mDragging) {
			// Moving the start point here keeps the header from jumping by the slop distance on
			// the first move.
			mLastY = y;
		}
	}

	private void startRefreshing() {
		// This guard keeps a repeated call, from a release or from doPullRefreshing, from
		// notifying the listener twice.
		if (mHeaderLayout.getState() == State.REFRESHING) {
			return;
		}
		// While refreshing, the header is fixed at exactly its content size, whatever height the
		// drag reached.
		setLayoutHeight(mHeaderLayout.getContentSize());
		mHeaderLayout.setState(State.REFRESHING);
		mHeaderLayout.onPull(1f);
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	private void resetLayout() {
		setLayoutHeight(0);
		// RESET restores the pull hint and hides the spinner.
		mHeaderLayout.setState(State.RESET);
	}

	private void setLayoutHeight(int height) {
		// The layout params exist because the constructor added the header with explicit params.
		// requestLayout is needed for the new height to take effect.
		mHeaderLayout.getLayoutParams().height = height;
		mHeaderLayout.requestLayout();
	}
}
