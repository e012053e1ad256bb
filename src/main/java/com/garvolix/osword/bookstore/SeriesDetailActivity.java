/*
 * Shows the books of one series fetched from the server, and opens an article page when a book is
 * tapped. onCreate reads the series id and title from the Intent, sets the title and issues the
 * request right after super.onCreate. The response is delivered to SuccessRunnable, which fills
 * mAdapter. mAdapter is created in setContentView, so the response path depends on that view
 * having been built before the reply arrives.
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
import com.garvolix.osword.R;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.bookstore.adapter.content.BSBriefDefaultAdapter;
import com.garvolix.osword.main.TitleActivity;
import com.garvolix.osword.model.BSSeriesDetailData;
import com.garvolix.osword.model.BookBriefData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.BSSeriesDetailCmd;
import com.garvolix.osword.network.request.BSSeriesDetailComplete;

import java.util.List;

/**
 * 系列故事的中每本书的描述
 */
public class SeriesDetailActivity extends TitleActivity {

	public static final String INTENT_SERIES_ID = "intent_series_id";
	public static final String INTENT_SERIES_TITLE = "intent_series_title";
	/**
	 * Nothing here changes mPage, so every request asks for page 1.
	 */
	private int mPage = 1;
	private BSBriefDefaultAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		String seriesId = i.getStringExtra(INTENT_SERIES_ID);
		String title = i.getStringExtra(INTENT_SERIES_TITLE);
		setTitleText(title);

		// The request is sent only here, once per onCreate; this screen has no refresh control.
		httpGetDetailCmd(seriesId);
	}

	@Override
	protected View setContentView() {
		View parent = View.inflate(this, R.layout.activity_series_detail, null);

		ListView lv = (ListView) parent.findViewById(R.id.listview);
		mAdapter = new BSBriefDefaultAdapter(this);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BookBriefData data = mAdapter.getItem(position);
				entryArticleDetailActivity(data);
			}
		});

		setDefaultBackBtn();
		setDefaultRightBtn();
		return parent;
	}

	private void entryArticleDetailActivity(BookBriefData data) {
		Intent i = new Intent(this, ArticleDetailActivity.class);
		// The item's book id becomes the article id extra that ArticleDetailActivity reads.
		i.putExtra(ArticleDetailActivity.INTENT_ARTICLE_ID, data.getBookId());
		startActivity(i);
	}

	private void updateAdapter(List<BookBriefData> list) {
		mAdapter.setDataList(list);
		mAdapter.notifyDataSetChanged();
	}

	private void httpGetDetailCmd(String seriesId) {
		HttpCommand cmd = newHttpGetSeriesDetailCommand(seriesId);
		cmd.execute();
	}

	private HttpCommand newHttpGetSeriesDetailCommand(String seriesId) {
		RequestParameters parameters = getParams(seriesId);
		HttpCommand httpCmd = BSSeriesDetailCmd.create(this, parameters);
		// The failure side uses the plain CommonFailedRunnable, with no extra step after it.
		ICompleteListener completeListener = new BSSeriesDetailComplete(this,
				new Handler(), new SuccessRunnable(), new CommonFailedRunnable(
						this), true);
		httpCmd.setCompleteListener(completeListener);
		return httpCmd;
	}

	private RequestParameters getParams(String id) {
		RequestParameters params = new RequestParameters();
		// For example, a series id "abc" gives uuid=abc, pageNum=1 and numPerPage=20, so the
		// request names the first page with twenty books per page.
		params.put("uuid", id);
		params.put("pageNum", String.valueOf(mPage));
		params.put("numPerPage", "20");
		return params;
	}

	private class SuccessRunnable extends
			AbsBaseRefreshUiRunnable<IModelBinding<BSSeriesDetailData, ?>> {
		@Override
		public void run() {
			IModelBinding<?, ?> modelBinding = getBinding();
			BSSeriesDetailData showData = (BSSeriesDetailData) modelBinding
					.getDisplayData();
			// This replaces the adapter's whole list with the returned page and redraws the list.
			updateAdapter(showData.getDataList());
		}
	}
}
