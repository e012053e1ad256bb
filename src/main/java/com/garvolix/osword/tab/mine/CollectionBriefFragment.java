/*
 * Shows one tab of the user's collected articles, chosen by a flag string that newInstance stores
 * in the fragment's arguments. onCreate sends an HTTP request with that flag and the uid from
 * PreferenceConfig. SuccessRunnable shows the server list, or falls back to a database query when
 * that list is null or empty. FailedGetCollectionRunnable also falls back to the database. The
 * database query's callbacks post messages to UIHandler, which updates the adapter. Tapping a row
 * opens ArticleDetailActivity with the row's article id.
 */
package com.garvolix.osword.tab.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.view.pulltorefresh.PullToRefreshListView;
import com.garvolix.osword.R;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.base.BaseFragment;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.db.DBWorkThread;
import com.garvolix.osword.db.runnable.QueryCollectionList;
import com.garvolix.osword.db.runnable.RunnableCompleteListener;
import com.garvolix.osword.model.GetCollectionListData;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.GetCollectionListCmd;
import com.garvolix.osword.network.request.GetCollectionListComplete;

import java.lang.ref.WeakReference;
import java.util.List;

public class CollectionBriefFragment extends BaseFragment {
    /**
     * Argument key that newInstance writes and onCreate reads back into mVoiceFlag.
     */
    private static final String BUNDLE_KEY_TYPE = "key_type";

    /**
     * Message codes that the database query's listener sends to UIHandler.
     */
    private static final int EVENT_DB_COLLECTION_SUCCESS = 1001;
    private static final int EVENT_DB_COLLECTION_FAILED = 1002;

    private UIHandler mHandler;
    private CollectionAdapter mAdapter;
    /**
     * Sent as the "flag" request parameter and also set on the database query.
     * CollectionFragmentAdapter passes "0" or "1".
     */
    private String mVoiceFlag;

    public static CollectionBriefFragment newInstance(String type) {
        CollectionBriefFragment fragment = new CollectionBriefFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TYPE, type);
        // Keeping the type in the arguments lets the framework restore it when it recreates the
        // fragment.
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here on the main thread, so its messages are handled on the main thread's
        // looper.
        mHandler = new UIHandler(this);
        mVoiceFlag = getArguments().getString(BUNDLE_KEY_TYPE);
        // Loading starts in onCreate: the server's list, else the database copy.
        requestData();
    }

    private void requestData() {
        httpCollectionListRequest();
    }

    /**
     * 从DB读取
     */
    private void queryCollectionFromDB() {
        // The callbacks never touch views. They only post messages, so the result reaches the
        // adapter through UIHandler.
        QueryCollectionList runnable = new QueryCollectionList(getActivity(), new RunnableCompleteListener<List<GetCollectionListData.CollectionData>>() {
            @Override
            public void onSuccessed(List<GetCollectionListData.CollectionData> result) {
                Message msg = mHandler.obtainMessage();
                msg.what = EVENT_DB_COLLECTION_SUCCESS;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailed() {
                mHandler.sendEmptyMessage(EVENT_DB_COLLECTION_FAILED);
            }
        });
        // Gives the query this tab's flag, the same value that getParams sends to the server.
        runnable.setFlag(mVoiceFlag);
        DBWorkThread.getInstance().execute(runnable);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookstore_brief, container, false);
        PullToRefreshListView plvListview = (PullToRefreshListView) view.findViewById(R.id.content_listview);
        // Pull-to-refresh, pull-to-load and scroll-load are all switched off, so the list is
        // loaded only by the request started in onCreate.
        plvListview.setPullRefreshEnabled(false);
        plvListview.setPullLoadEnabled(false);
        plvListview.setScrollLoadEnabled(false);

        // The adapter and click listener go on the inner ListView, not on the pull-to-refresh
        // wrapper.
        ListView listView = plvListview.getRefreshableView();
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);
        mAdapter = new CollectionAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnBriefItemClickListener());
        return view;
    }

    /**
     * mAdapter exists only after onCreateView, so this relies on results arriving after the view
     * is created. A null list leaves the current rows in place.
     */
    private void updateAdapter(List<GetCollectionListData.CollectionData> list) {
        mAdapter.setDataList(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A null item opens nothing.
     */
    private void entryArticleDetailActivity(GetCollectionListData.CollectionData data) {
        if (data != null) {
            Intent i = new Intent(getActivity(), ArticleDetailActivity.class);
            i.putExtra(ArticleDetailActivity.INTENT_ARTICLE_ID, data.getArticleId());
            startActivity(i);
        }
    }

    private class OnBriefItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses the click position directly as the index into the adapter.
            GetCollectionListData.CollectionData data = mAdapter.getItem(position);
            entryArticleDetailActivity(data);
        }
    }

    private void httpCollectionListRequest() {
        HttpCommand cmd = newHttpCollectionCommand();
        cmd.execute();
    }

    private HttpCommand newHttpCollectionCommand() {
        RequestParameters parameters = getParams();

        HttpCommand httpCmd = GetCollectionListCmd.create(getActivity(), parameters);

        // The completion listener gets a Handler made on the calling thread, SuccessRunnable for
        // success and FailedGetCollectionRunnable for failure.
        ICompleteListener completeListener = new GetCollectionListComplete(getActivity(), new Handler(),
                new SuccessRunnable(), new FailedGetCollectionRunnable(), true);
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
    }

    private RequestParameters getParams() {
        RequestParameters parameters = new RequestParameters();
        parameters.put("flag", mVoiceFlag);
        parameters.put("userId", PreferenceConfig.getInstance(getActivity()).getUid());
        return parameters;
    }

    private class SuccessRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<GetCollectionListData, ?>> {
        @Override
        public void run() {
            IModelBinding<?, ?> modelBinding = getBinding();
            // The cast relies on GetCollectionListComplete binding GetCollectionListData as the
            // display data.
            GetCollectionListData showData = (GetCollectionListData) modelBinding.getDisplayData();

            List<GetCollectionListData.CollectionData> list = showData.getDataList();
            // A null or empty server list is handled like a failure. For example, zero items
            // returned for flag "1" leads to QueryCollectionList running with flag "1".
            if (list == null || list.size() == 0) {
                queryCollectionFromDB();
            } else {
                updateAdapter(list);
            }
        }
    }

    private class FailedGetCollectionRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {
        @Override
        public void run() {
            // Any failed request falls back to the database copy, and this fragment shows no
            // error.
            queryCollectionFromDB();
        }
    }

    private class UIHandler extends Handler {
        /**
         * handleMessage reads the fragment through this reference and drops the message if the
         * reference has been cleared.
         */
        private WeakReference<CollectionBriefFragment> mFragment;

        public UIHandler(CollectionBriefFragment fragment) {
            mFragment = new WeakReference<CollectionBriefFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            CollectionBriefFragment fragment = mFragment.get();
            if (fragment == null || msg == null) {
                return;
            }

            switch (msg.what) {
                case EVENT_DB_COLLECTION_SUCCESS:
                    // This cast holds because EVENT_DB_COLLECTION_SUCCESS is only sent with the
                    // query's result list in obj.
                    List<GetCollectionListData.CollectionData> list = (List<GetCollectionListData.CollectionData>) msg.obj;
                    fragment.updateAdapter(list);
                    break;
                // A failed database query leaves the list as it is.
                case EVENT_DB_COLLECTION_FAILED:

                    break;
                default:
                    // Logs any code other than the two database events.
                    Log.e("CollectionBriefFragment", "Unknow msg what" + msg.what);
            }
        }
    }
}
