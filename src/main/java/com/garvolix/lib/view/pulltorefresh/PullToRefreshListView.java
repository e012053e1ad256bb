/*
 * Pull-to-refresh container whose refreshable child is a plain ListView built in code. It allows a
 * pull only when the list is scrolled fully to its top.
 */
package com.garvolix.lib.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.garvolix.lib.view.pulltorefresh.internal.PullToRefreshBase;

/**
 * 可下拉刷新的 ListView，在布局中以完整类名使用
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		Adapter adapter = listView.getAdapter();
		// An unset or empty adapter counts as being at the top, so an empty list can still be
		// pulled.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		View first = listView.getChildAt(0);
		// The list is at the top only when row 0 is the first visible row and its top edge is not
		// above the top padding.
		return listView.getFirstVisiblePosition() == 0
				&& (first == null || first.getTop() >= listView.getPaddingTop());
	}
}
