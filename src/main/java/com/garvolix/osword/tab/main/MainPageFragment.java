/*
 * Builds the home tab: a ViewPager of article and ad pages, filled from the network when it is
 * available and from the local database otherwise. On the network path the article request runs
 * first; on success the list is saved to the database and the ad request is issued, and the pages
 * are rebuilt when the ad request ends. A failed article request, or no network, falls back to a
 * database query whose result reaches the UI through UIHandler messages. The handler and both
 * lists are created in onCreate and shared by all these paths, and generateFragmentList reads the
 * two lists together.
 */
package com.garvolix.osword.tab.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.R;
import com.garvolix.osword.bookstore.BookStoreActivity;
import com.garvolix.osword.db.DBWorkThread;
import com.garvolix.osword.db.runnable.QueryHomeArticleList;
import com.garvolix.osword.db.runnable.RunnableCompleteListener;
import com.garvolix.osword.db.runnable.SaveHomeArticleList;
import com.garvolix.osword.main.TitleFragment;
import com.garvolix.osword.model.GetAdvListData;
import com.garvolix.osword.model.GetAdvListData.GetAdvData;
import com.garvolix.osword.model.HomeArticleListData;
import com.garvolix.osword.model.HomeArticleListData.HomeArticleData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.GetAdvListCmd;
import com.garvolix.osword.network.request.GetAdvListComplete;
import com.garvolix.osword.network.request.HomeArticleListCmd;
import com.garvolix.osword.network.request.HomeArticleListComplete;
import com.garvolix.osword.utils.NetUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainPageFragment extends TitleFragment {

    /**
     * Sent as the "num" value of both the article list request and the ad list request.
     */
    private static final String HOMELIST_NUM = "5";

    /**
     * Message codes posted to UIHandler: FINISH rebuilds the pages from the current lists, and
     * FAILED only hides the wait layout.
     */
    private static final int EVENT_DB_FINISH = 1001;
    private static final int EVENT_DB_FAILED = 1002;

    /**
     * Both lists start empty and each result replaces them rather than adding to them, so
     * generateFragmentList can run with one list still empty and then gives pages of the other
     * kind only.
     */
    private List<HomeArticleData> mHomeArticleList;
    private List<GetAdvData> mAdvList;
    private ArticlePageAdapter mAdapter;
    /**
     * The database query callbacks and the ad failure path post messages to this handler, so their
     * view work runs on the thread that created it in onCreate.
     */
    private UIHandler mHandler;

    public static MainPageFragment newInstance() {
        MainPageFragment fragment = new MainPageFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new UIHandler(this);
        mHomeArticleList = new ArrayList<HomeArticleData>();
        mAdvList = new ArrayList<GetAdvData>();
    }

    @Override
    protected View setContentView() {
        // The pager and its adapter are set up before requestData starts, so mAdapter is already
        // in place when any result calls updateAdapter.
        View contentView = View.inflate(getActivity(), R.layout.fragment_mainpage, null);
        //初始化ViewPager
        initViewPager(contentView);
        //初始化标题栏
        initTitleView();
        //开始获取网络数据，如果失败则直接获取本地的数据库的数据
        requestData();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The wait layout is hidden only when the ad request succeeds or a UIHandler message arrives,
     * so after an article success it stays up until the ad request ends.
     */
    private void requestData() {
        isShowWaitLayout(true);
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            //不能连接网络，从本地数据库中获取数据
            queryHomeListFromDB();
            return;
        }

        //network request
        httpHomeList_request();
    }

    // <------------------------ title view --------------------------->
    private void initTitleView() {
        setTitleLeftText(R.string.bookstore_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryBSBriefActivity();
            }
        });
        setAdditionBtn(R.drawable.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entrySearchActivity();
            }
        });
        setTitleImg(R.drawable.title_text);
        setDefaultRightBtn();
    }

    private void entrySearchActivity() {
        Intent i = new Intent(getActivity(), SearchActivity.class);
        startActivity(i);
    }

    // <---------------------- viewpager start ---------------------->
    private void initViewPager(View contentView) {
        ViewPager vp = (ViewPager) contentView.findViewById(R.id.article_pager);
        mAdapter = new ArticlePageAdapter(getFragmentManager(), getActivity());
        vp.setAdapter(mAdapter);
    }

    private void entryBSBriefActivity() {
        Intent i = new Intent(getActivity(), BookStoreActivity.class);
        startActivity(i);
    }

    /**
     * Replaces the pager's whole item list and redraws it; does nothing if initViewPager has not
     * yet created the adapter.
     */
    private void updateAdapter(List<ArticlePageItem> list) {
        if (mAdapter != null) {
            mAdapter.setItemList(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    // <========================http request start ===========================>

    private void httpHomeList_request() {
        HttpCommand httpCmd = newHttpHomeListCommand();
        httpCmd.execute();
    }

    /**
     * Built fresh on each call, asking for HOMELIST_NUM articles.
     */
    public RequestParameters getHomeListParams() {
        RequestParameters parameters = new RequestParameters();
        parameters.put("num", HOMELIST_NUM);
        return parameters;
    }

    private HttpCommand newHttpHomeListCommand() {
        RequestParameters parameters = getHomeListParams();
        HttpCommand httpCmd = HomeArticleListCmd.create(getActivity(), parameters);
        // The listener runs SuccessHomeRunnable or FailedHomeRunnable depending on how the request
        // ends.
        ICompleteListener completeListener = new HomeArticleListComplete(getActivity(),
                new Handler(), new SuccessHomeRunnable(), new FailedHomeRunnable(), true);
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
    }

    /**
     * Keeps the fetched list, writes it to the database through DBWorkThread, and only then issues
     * the ad request, so no pages are built here.
     */
    private class SuccessHomeRunnable extends
            AbsBaseRefreshUiRunnable<IModelBinding<HomeArticleListData, ?>> {

        @Override
        public void run() {
            IModelBinding<?, ?> modelBinding = getBinding();
            HomeArticleListData showData = (HomeArticleListData) modelBinding.getDisplayData();
            //获取首页数据成功，保存列表
            mHomeArticleList = showData.getDataList();
            //将数据保存到Database中
            saveHomeArticleToDB();
            //首页文章的后台获取成功，进行广告列表的获取
            httpAdvList_request();
        }
    }

    /**
     * Any article request failure falls back to the cached database list, the same path used when
     * there is no network.
     */
    private class FailedHomeRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {

        @Override
        public void run() {
            //从数据库中获取首页的数据
            queryHomeListFromDB();
        }
    }

    private void httpAdvList_request() {
        HttpCommand httpCmd = newHttpAdvListCommand();
        httpCmd.execute();
    }

    /**
     * Uses the same count as the article request.
     */
    public RequestParameters getAdvListParams() {
        RequestParameters parameters = new RequestParameters();
        parameters.put("num", HOMELIST_NUM);
        return parameters;
    }

    private HttpCommand newHttpAdvListCommand() {
        RequestParameters parameters = getAdvListParams();
        HttpCommand httpCmd = GetAdvListCmd.create(getActivity(), parameters);
        // Ad failure shows CommonFailedRunnable's message, then the article pages without ads, as
        // the offline path does.
        ICompleteListener completeListener = new GetAdvListComplete(getActivity(),
                new Handler(), new SuccessAdvRunnable(), new CommonFailedRunnable(getActivity()) {
                    @Override
                    public void run() {
                        super.run();
                        // FINISH makes UIHandler hide the wait layout and build pages from
                        // mHomeArticleList with whatever mAdvList holds, which stays empty unless
                        // an earlier ad request succeeded.
                        mHandler.sendEmptyMessage(EVENT_DB_FINISH);
                    }
                }, true);
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
    }

    private class SuccessAdvRunnable extends
            AbsBaseRefreshUiRunnable<IModelBinding<GetAdvListData, ?>> {

        @Override
        public void run() {
            // On the network path pages are rebuilt here once both the article and ad lists are in,
            // or by the ad request's failure runnable with the articles alone.
            IModelBinding<?, ?> modelBinding = getBinding();
            GetAdvListData showData = (GetAdvListData) modelBinding.getDisplayData();
            //进行广告数据的保存
            mAdvList = showData.getDataList();
            //隐藏等待界面
            isShowWaitLayout(false);
            //重构整个数据包
            updateAdapter(generateFragmentList());
        }
    }

    // <====================================http request end ========================================>
    // <============================= database operation start ================================>

    private void queryHomeListFromDB() {
        // Hands the query to DBWorkThread; the callbacks only store the result and post a message,
        // leaving all view work to UIHandler.
        QueryHomeArticleList runnable = new QueryHomeArticleList(getActivity(),
                new RunnableCompleteListener<List<HomeArticleListData.HomeArticleData>>() {
                    @Override
                    public void onSuccessed(List<HomeArticleData> result) {
                        mHomeArticleList = result;
                        // mAdvList is left as it is, so on this path the pages hold articles only
                        // unless an earlier ad request filled it.
                        mHandler.sendEmptyMessage(EVENT_DB_FINISH);
                    }

                    @Override
                    public void onFailed() {
                        // The existing pages stay as they were; the handler only hides the wait
                        // layout.
                        mHandler.sendEmptyMessage(EVENT_DB_FAILED);
                    }
                });
        DBWorkThread.getInstance().execute(runnable);
    }

    /**
     * Writes the fetched articles as the cache that queryHomeListFromDB reads back; both callbacks
     * are empty, so a failed save has no effect on the UI.
     */
    private void saveHomeArticleToDB() {
        SaveHomeArticleList runnable = new SaveHomeArticleList(getActivity(),
                new RunnableCompleteListener<List<HomeArticleData>>() {

                    @Override
                    public void onSuccessed(List<HomeArticleData> result) {
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        // The current list object is handed over, so a later reassignment of mHomeArticleList does
        // not change which list this runnable saves.
        runnable.setList(mHomeArticleList);
        DBWorkThread.getInstance().execute(runnable);
    }

    // <============================= database operation end ================================>
    private List<ArticlePageItem> generateFragmentList() {
        // Interleaves articles and ads one for one, starting with an article if any. Once one kind
        // runs out, the rest of the other kind follows. Example: 3 articles and 1 ad give article, ad,
        // article, article; 1 article and 3 ads give article, ad, ad, ad. Size is always
        // articleCount + advCount.
        List<ArticlePageItem> list = new ArrayList<ArticlePageItem>();
        int articleCount = mHomeArticleList.size();
        int advCount = mAdvList.size();
        int articleNum = 0;
        int advNum = 0;
        boolean isArticleLock = articleCount > 0;   // 当前的Item是否应该放入Article,如果是Article的话就将设为false，interval from Ads
        for (int i = 0; i < articleCount + advCount; i++) {
            Fragment fragment = null;
            ArticlePageItem item = new ArticlePageItem();
            // isArticleLock is only true while articles remain and only false while ads remain, so
            // one of the two branches runs on every pass and every slot gets a fragment.
            if (articleNum < articleCount && isArticleLock) {
                //如果文章还没有取完，且当前轮到放置文章，则生成ArticleBriefFragment
                HomeArticleData article = mHomeArticleList.get(articleNum++);
                fragment = ArticleBriefFragment.newInstance(article);
                item.setArticle(article);
                // After an article the turn passes to ads only if ads remain; otherwise articles
                // continue, which is how the last ad is followed by the leftover articles.
                isArticleLock = (advNum < advCount) ? false : true;    // 修改为相反的状态，保证一条文章，一条广告，轮询的放置
            } else if (advNum < advCount && !isArticleLock) {
                //如果广告还没有取完，且当前轮到放置广告，则生成ArticleAdsFragment
                GetAdvData advData = mAdvList.get(advNum++);
                fragment = ArticleAdsFragment.newInstance(advData);
                item.setAdv(advData);
                // The mirror rule: after an ad the turn goes back to articles only if articles
                // remain.
                isArticleLock = (articleNum < articleCount) ? true : false;
            }
            // The slot index i is the position, which matches the order of the returned list in
            // the pager.
            item.setPosition(i);
            item.setFragment(fragment);
            list.add(item);
        }
        return list;
    }

    /**
     * Holds the fragment only weakly, and a message that arrives after the fragment has been
     * collected is dropped.
     */
    private class UIHandler extends Handler {

        private WeakReference<MainPageFragment> mFragment;

        public UIHandler(MainPageFragment fragment) {
            mFragment = new WeakReference<MainPageFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MainPageFragment f = mFragment.get();
            if (f == null || msg == null) {
                return;
            }

            // The wait layout is hidden for every message code, including FAILED and unknown ones.
            isShowWaitLayout(false);
            switch (msg.what) {
                case EVENT_DB_FINISH:
                    f.updateAdapter(generateFragmentList());
                    break;
                case EVENT_DB_FAILED:
                    break;
                default:
                    Log.e("MainPageFragment", "Unknow msg what" + msg.what);
                    break;
            }
        }
    }
}
