/*
 * Shows a pull-to-refresh list of links under a title bar and opens the tapped link's URL in
 * LinkWebActivity. Building the content view starts a pull-down refresh, and each pull-down builds
 * and executes a new link-list HTTP command asking for 20 items. On success the response's display
 * data replaces the adapter's list. On success or failure the refresh indicator is closed and
 * stamped with the current time, so a failed request does not leave the list refreshing. Pull-up
 * loading is switched off, so only the pull-down path requests data.
 */
package com.garvolix.osword.tab.link;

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
import com.garvolix.osword.main.TitleFragment;
import com.garvolix.osword.model.LinkListData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.LinkListCmd;
import com.garvolix.osword.network.request.LinkListComplete;
import com.garvolix.osword.utils.TimeUtil;

import java.util.List;

public class LinkFragment extends TitleFragment {
    private PullToRefreshListView mPlvListView;
    private LinkAdapter mAdapter;

    /**
     * Delay passed with the automatic first refresh that setContentView starts.
     */
    private static final int REFRESH_DELAY = 500;

    public static LinkFragment newInstance() {
        LinkFragment fragment = new LinkFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View setContentView() {
        View contentView = View.inflate(getActivity(), R.layout.fragment_link, null);
        mPlvListView = (PullToRefreshListView) contentView.findViewById(R.id.link_listview);
        // Pull-up and scroll-to-end loading are both disabled, which is why onPullUpToRefresh
        // below is left empty and the list is only filled by pull-down refreshes.
        mPlvListView.setPullLoadEnabled(false);
        mPlvListView.setScrollLoadEnabled(false);
        mPlvListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Every pull-down sends a fresh request; results replace the list rather than
                // append to it.
                httpLinkList_request();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        ListView listView = mPlvListView.getRefreshableView();
        mAdapter = new LinkAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnEntryWebClickListener());

        isShowLeftBtn(false);
        setTitleText(R.string.link_title);
        setDefaultRightBtn();

        // Starts a pull-down refresh with REFRESH_DELAY as its delay, so the list is requested
        // without waiting for the user to pull.
        mPlvListView.doPullRefreshing(true, REFRESH_DELAY);
        return contentView;
    }

    private class OnEntryWebClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item at the tapped position is passed on as is; entryWebView ignores a null
            // item.
            LinkListData.LinkData data = mAdapter.getItem(position);
            entryWebView(data);
        }
    }

    private void updateAdapter(List<LinkListData.LinkData> list) {
        mAdapter.setDataList(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Opens LinkWebActivity with the item's URL under the "web_url" extra; a null item starts
     * nothing, but a null URL is still passed through.
     */
    private void entryWebView(LinkListData.LinkData data) {
        if (data != null) {
            Intent i = new Intent(getActivity(), LinkWebActivity.class);
            String url = data.getUrl();
            i.putExtra("web_url", url);
            startActivity(i);
        }
    }

    /**
     * Ends both the pull-up and pull-down refresh states and sets the last-updated label to now;
     * it runs on success and on failure, so the indicator closes either way.
     */
    private void updatePlvListview() {
        mPlvListView.onPullUpRefreshComplete();
        mPlvListView.onPullDownRefreshComplete();
        mPlvListView.setLastUpdatedLabel(TimeUtil.formatDateTime(System
                .currentTimeMillis()));
    }

    /**
     * Runs when the link-list request succeeds: it casts the binding's display data to
     * LinkListData and hands its list to the adapter, then closes the refresh indicator.
     */
    private class SuccessLinkListRunnable extends
            AbsBaseRefreshUiRunnable<IModelBinding<LinkListData, ?>> {
        @Override
        public void run() {
            IModelBinding<?, ?> modelBinding = getBinding();
            LinkListData showData = (LinkListData) modelBinding
                    .getDisplayData();

            updateAdapter(showData.getDataList());
            updatePlvListview();
        }
    }

    /**
     * A new command and listener are built for each refresh, so no request state is shared between
     * refreshes.
     */
    private void httpLinkList_request() {
        HttpCommand httpCmd = newHttpGetLinkListCommand();
        httpCmd.execute();
    }

    public RequestParameters getLinkListParams() {
        RequestParameters parameters = new RequestParameters();
        // Asks for 20 links; there is no paging parameter, matching the disabled pull-up loading.
        parameters.put("num", "20");
        return parameters;
    }

    private HttpCommand newHttpGetLinkListCommand() {
        RequestParameters parameters = getLinkListParams();
        HttpCommand httpCmd = LinkListCmd.create(getActivity(), parameters);
        // The Handler is bound to the thread that builds the command; the failure runnable keeps
        // the common failure handling and then closes the refresh indicator.
        ICompleteListener completeListener = new LinkListComplete(getActivity(),
                new Handler(), new SuccessLinkListRunnable(),
                new CommonFailedRunnable(getActivity()) {
                    @Override
                    public void run() {
                        super.run();
                        updatePlvListview();
                    }
                }, true);
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
    }
}
