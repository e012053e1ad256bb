/*
 * Lists series collections fetched from the server in a pull-to-refresh list and opens a series'
 * detail page on tap. A pull-down refresh calls httpGetSeriesListCmd, which builds an HttpCommand
 * with BSSeriesListComplete as its listener. The success runnable stops the refresh indicator and
 * loads the returned list into mAdapter, and the failure runnable stops the indicator too.
 * setContentView ends by starting a pull refresh itself, so the first load takes the same path as
 * a user pull.
 */
package com.garvolix.osword.bookstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.view.pulltorefresh.PullToRefreshListView;
import com.garvolix.lib.view.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.osword.R;
import com.garvolix.osword.bookstore.adapter.SeriesAdapter;
import com.garvolix.osword.main.TitleActivity;
import com.garvolix.osword.model.BSSeriesListData;
import com.garvolix.osword.model.BSSeriesListData.BSSeriesData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.BSSeriesListCmd;
import com.garvolix.osword.network.request.BSSeriesListComplete;
import com.garvolix.osword.utils.TimeUtil;

import java.util.List;

/**
 * 系列故事集的主页面
 */
public class SeriesActivity extends TitleActivity {

	/**
	 * Passed as the delay argument of the initial doPullRefreshing call.
	 */
	private static final int REFRESH_DELAY = 500;
	private PullToRefreshListView mPlvListView;
	private SeriesAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View setContentView() {
		View parent = View.inflate(this, R.layout.activity_bookstore, null);

		mPlvListView = (PullToRefreshListView) parent.findViewById(R.id.listview);
		// Pull-up and scroll loading are off, which is why onPullUpToRefresh is left empty; only
		// pull-down refresh is live.
		mPlvListView.setPullLoadEnabled(false);
		mPlvListView.setScrollLoadEnabled(false);
		mPlvListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				httpGetSeriesListCmd();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		mAdapter = new SeriesAdapter(this);
		ListView listView = mPlvListView.getRefreshableView();
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// This reads mAdapter directly; the field is assigned before the listener is
				// attached.
				BSSeriesData data = mAdapter.getItem(position);
				entrySeriesDetailActivity(data);
			}
		});

		setTitleText(R.string.bookstore_series_title);
		setDefaultBackBtn();
		setDefaultRightBtn();
		// Starts a pull refresh, which is how the first fetch begins; nothing else in this class
		// calls httpGetSeriesListCmd.
		mPlvListView.doPullRefreshing(true, REFRESH_DELAY);
		return parent;
	}

	private void entrySeriesDetailActivity(BSSeriesData data) {
		if (data != null) {
			Intent i = new Intent(this, SeriesDetailActivity.class);
			// SeriesDetailActivity reads both extras back in its onCreate and uses the title
			// directly as its screen title.
			i.putExtra(SeriesDetailActivity.INTENT_SERIES_ID, data.getSeriesId());
			i.putExtra(SeriesDetailActivity.INTENT_SERIES_TITLE, data.getSeriesName());
			startActivity(i);
		}
	}

	private void updateAdapter(List<BSSeriesData> list) {
		mAdapter.setDataList(list);
		mAdapter.notifyDataSetChanged();
	}

	private void httpGetSeriesListCmd() {
		HttpCommand cmd = newHttpGetSeriesListCommand();
		cmd.execute();
	}

	private HttpCommand newHttpGetSeriesListCommand() {
		// The request carries no parameters, because getSeriesListParams returns an empty set.
		RequestParameters parameters = getSeriesListParams();
		HttpCommand httpCmd = BSSeriesListCmd.create(this, parameters);
		ICompleteListener completeListener = new BSSeriesListComplete(this,
				new Handler(), new SuccessRunnable(), new CommonFailedRunnable(
						this) {
					@Override
					public void run() {
						// super.run() keeps the shared failure handling, and updatePlvListView is
						// added so the refresh indicator also finishes after an error.
						super.run();
						updatePlvListView();
					}
				}, true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}

	private RequestParameters getSeriesListParams() {
		RequestParameters parameters = new RequestParameters();
		return parameters;
	}

	private void updatePlvListView() {
		// Both completions are called, so either refresh direction is finished. The label records
		// the time of this finish, whether the request succeeded or failed.
		mPlvListView.onPullUpRefreshComplete();
		mPlvListView.onPullDownRefreshComplete();
		mPlvListView
				.setLastUpdatedLabel(TimeUtil.formatDateTime(System
						.currentTimeMillis()));
	}

	private class SuccessRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<BSSeriesListData, ?>> {

		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			// The display data is cast to BSSeriesListData, matching the generic type this
			// runnable is declared with.
			BSSeriesListData showData = (BSSeriesListData) modelBinding
					.getDisplayData();
			updatePlvListView();
			updateAdapter(showData.getDataList());
		}
	}
}
