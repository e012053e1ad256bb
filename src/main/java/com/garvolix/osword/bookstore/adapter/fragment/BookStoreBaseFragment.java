/*
 * Base for the book-store list screens. Each subclass supplies only getHttpCmd and its success
 * handling, while this class owns the pull-to-refresh list, its BSBriefDefaultAdapter and row
 * clicks. onCreateView inflates the layout, wires pull-down to executeHttpCmd, installs the
 * adapter with the type given through setStoreType, and requests a refresh after REFRESH_DELAY.
 * Subclass success runnables call updateAdapter, and failures go through newFailedRunnable; both
 * end the refresh state through updatePlvListView. Tapping a row opens the voice or article detail
 * screen for that book.
 */
package com.garvolix.osword.bookstore.adapter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.view.pulltorefresh.PullToRefreshListView;
import com.garvolix.lib.view.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.osword.R;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.articledetail.VoiceDetailActivity;
import com.garvolix.osword.base.BaseFragment;
import com.garvolix.osword.bookstore.adapter.content.BSBriefDefaultAdapter;
import com.garvolix.osword.bookstore.model.BookStoreData;
import com.garvolix.osword.model.BookBriefData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.utils.TimeUtil;

import java.util.List;

/**
 * 书城中畅销排行，新品速递，编辑推荐，侦探推理等等类型继承的父类Fragment
 */
public abstract class BookStoreBaseFragment extends BaseFragment {

    /**
     * Passed to doPullRefreshing when the view is built.
     */
    private static final int REFRESH_DELAY = 500;

    private PullToRefreshListView mPlvListView;
    private BSBriefDefaultAdapter mAdapter;

    /**
     * Read only in onCreateView, where it is copied into the new adapter, so setStoreType must be
     * called before the view is created to have any effect.
     */
    private BookStoreData.StoreType storeType;

    public void setStoreType(BookStoreData.StoreType storeType) {
        this.storeType = storeType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a new command through the subclass's getHttpCmd on every call, so a command is never
     * executed twice.
     */
    protected void executeHttpCmd() {
        HttpCommand cmd = getHttpCmd();
        cmd.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookstore_brief, container, false);

        mPlvListView = (PullToRefreshListView) view.findViewById(R.id.content_listview);
        // Pull-up and scroll loading are both turned off, so the empty onPullUpToRefresh below has
        // no work to do and only pull-down reloads.
        mPlvListView.setPullLoadEnabled(false);
        mPlvListView.setScrollLoadEnabled(false);
        mPlvListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                executeHttpCmd();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        ListView listView = mPlvListView.getRefreshableView();
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);
        // mAdapter and mPlvListView are created only here, so updateAdapter and updatePlvListView
        // rely on onCreateView having run.
        mAdapter = new BSBriefDefaultAdapter(getActivity());
        mAdapter.setStoreType(storeType);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnBriefItemClickListener());

        mPlvListView.doPullRefreshing(true, REFRESH_DELAY);

        return view;
    }

    /**
     * Closes the refresh indicator first, then replaces the whole adapter list and notifies the
     * view; nothing is appended.
     */
    protected void updateAdapter(List<BookBriefData> list) {
        updatePlvListView();
        mAdapter.setDataList(list);
        mAdapter.notifyDataSetChanged();
    }

    protected void updatePlvListView() {
        // Completes both directions, so whichever refresh started, the indicator is reset.
        mPlvListView.onPullUpRefreshComplete();
        mPlvListView.onPullDownRefreshComplete();
        // The last-updated label shows the current time formatted by TimeUtil, set on failure as
        // well as on success.
        mPlvListView.setLastUpdatedLabel(TimeUtil.formatDateTime(System.currentTimeMillis()));
    }

    /**
     * Shows a failed request's toast and ends the pull refresh, so that the list can be pulled
     * again.
     */
    protected CommonFailedRunnable newFailedRunnable() {
        return new CommonFailedRunnable(getActivity()) {
            @Override
            public void run() {
                super.run();
                updatePlvListView();
            }
        };
    }

    /**
     * A null item is ignored. A VOICE book opens VoiceDetailActivity, and any other type,
     * including null, opens ArticleDetailActivity. Each screen receives the book id under its own
     * extra key.
     */
    private void entryArticleDetailActivity(BookBriefData data) {
        if (data != null) {
            BookBriefData.BookType type = data.getBookType();
            Intent intent = new Intent();
            if (type == BookBriefData.BookType.VOICE) {
                intent.setClass(getActivity(), VoiceDetailActivity.class);
                intent.putExtra(VoiceDetailActivity.INTENT_ARTICLE_ID, data.getBookId());
            } else {
                intent.setClass(getActivity(), ArticleDetailActivity.class);
                intent.putExtra(ArticleDetailActivity.INTENT_ARTICLE_ID, data.getBookId());
            }
            startActivity(intent);
        }
    }

    /**
     * 返回一个HTTP命令
     */
    protected abstract HttpCommand getHttpCmd();

    /**
     * Looks up the clicked row's item in mAdapter by the position the ListView reports and opens
     * its detail screen.
     */
    private class OnBriefItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BookBriefData data = mAdapter.getItem(position);
            entryArticleDetailActivity(data);
        }
    }

}
