/*
 * Shows the user's bookshelf as a pull-to-refresh list, with a pager header of recently read
 * books. A pull-down refresh first reads recent books from the local database and then requests
 * the shelf from the server. An empty or failed server answer falls back to the local shelf query.
 * Database results reach the views only through UIHandler messages, while HTTP completions run the
 * Success and Failed runnables. The flags isRecentlyNull and isShelfNull are shared by both update
 * paths, and a long press switches the list into a delete mode where a tap removes the book
 * locally and on the server.
 */
package com.garvolix.osword.tab.bookshelf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.view.pulltorefresh.PullToRefreshListView;
import com.garvolix.lib.view.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.lib.view.pulltorefresh.internal.PullToRefreshBase.OnRefreshListener;
import com.garvolix.osword.R;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.bookstore.BookStoreActivity;
import com.garvolix.osword.config.PreferenceConfig;
import com.garvolix.osword.db.DBWorkThread;
import com.garvolix.osword.db.runnable.QueryBookShelf;
import com.garvolix.osword.db.runnable.QueryRecentlyBookShelf;
import com.garvolix.osword.db.runnable.RunnableCompleteListener;
import com.garvolix.osword.db.runnable.UpdateBookToShelf;
import com.garvolix.osword.main.TitleFragment;
import com.garvolix.osword.model.DeleteBookShelfData;
import com.garvolix.osword.model.GetBookShelfListData;
import com.garvolix.osword.model.GetBookShelfListData.BookShelfData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.DeleteBookShelfCmd;
import com.garvolix.osword.network.request.DeleteBookShelfComplete;
import com.garvolix.osword.network.request.GetBookShelfListCmd;
import com.garvolix.osword.network.request.GetBookShelfListComplete;
import com.garvolix.osword.utils.ArticleUtils;
import com.garvolix.osword.utils.FileUtils;
import com.garvolix.osword.utils.ImageLoaderWrapper;
import com.garvolix.osword.utils.TimeUtil;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment for the bookshelf; its title has no left button and, outside delete mode, the
 * default right button.
 */
public class BookShelfFragment extends TitleFragment {

    public static BookShelfFragment newInstance() {
        BookShelfFragment fragment = new BookShelfFragment();
        return fragment;
    }

    /**
     * Message codes for UIHandler: each database callback sends one of these and handleMessage
     * switches on it, and any other code is only logged.
     */
    private static final int EVENT_DB_SUCCESS = 1001;
    private static final int EVENT_DB_FAILED = 1002;
    private static final int EVENT_RECENTLY_SUCCESS = 1003;
    private static final int EVENT_RECENTLY_FAILED = 1004;
    private static final int EVENT_DB_DELETE_SUCCESS = 1005;

    private static final int REFRESH_DELAY = 500;

    private UIHandler mHandler;
    /**
     * Must run before any query starts, because every database callback posts through mHandler;
     * onCreate calls it.
     */
    private void initHandler() {
        mHandler = new UIHandler(this);
    }

     /**
      * Results from DBWorkThread are sent through this handler so that adapters and views change
      * only on the thread that owns the handler. Messages are dropped once the referenced fragment
      * has been collected or is no longer added to its activity.
      */
     private class UIHandler extends Handler {
        private WeakReference<BookShelfFragment> mFragment;

        public UIHandler(BookShelfFragment fragment) {
            mFragment = new WeakReference<BookShelfFragment>(fragment);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            BookShelfFragment f = mFragment.get();

            if (f == null || msg == null || !f.isAdded()) {
                return;
            }

            switch(msg.what) {
            case EVENT_DB_SUCCESS:
                // msg.obj holds the list set by queryShelfFromDB's success callback; the cast is
                // unchecked.
                List<BookShelfData> list = (List<BookShelfData>) msg.obj;
                f.updateShelfAdapter(list);
                break;
            case EVENT_RECENTLY_SUCCESS:
            case EVENT_RECENTLY_FAILED:
                // Both outcomes rebuild the header from mRecentlyList and then ask the server for
                // the shelf, so the shelf result is always handled after isRecentlyNull is set. On
                // failure (no recent rows, or a failed query) mRecentlyList is null.
                f.updateRecentlyAdapter(mRecentlyList);
                f.httpGetBookList_request();
                break;
            case EVENT_DB_FAILED:
                // An empty shelf or a failed query shows an empty shelf, which also ends the refresh.
                f.updateShelfAdapter(new ArrayList<BookShelfData>());
                break;
            case EVENT_DB_DELETE_SUCCESS:
                BookShelfData data = (BookShelfData) msg.obj;
                // mShelfAdapter is the enclosing fragment's adapter, not read through f; the
                // removed item is the same object passed to updateBookShelf.
                mShelfAdapter.removeItem(data);
                break;
            default:
                Log.e("BookShelfFragment", "Unknow msg what" + msg.what);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
    }

    private ListView mListView;
    private View mHeaderView;
    private RecentlyAdapter mRecentlyAdapter;
    private BookShelfAdapter mShelfAdapter;
    /**
     * Written by the recent-books query callback just before its message is sent, then read by
     * UIHandler; it is null after a failed query.
     */
    private List<BookShelfData> mRecentlyList;

    private PullToRefreshListView mPlvListView;

    /**
     * Page number sent as pageNum in the shelf request; it starts at the first page.
     */
    private int mBSNum = 1;

    private RelativeLayout mEmptyLayout;

    @Override
    protected View setContentView() {
        View contentView = View.inflate(getActivity(), R.layout.fragment_bookshelf, null);

        mPlvListView = (PullToRefreshListView) contentView.findViewById(R.id.book_listview);
        // Only pull-down refresh is used: pulling up and loading on scroll are switched off, so
        // onPullUpToRefresh is left empty.
        mPlvListView.setPullLoadEnabled(false);
        mPlvListView.setScrollLoadEnabled(false);
        mPlvListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Each pull-down starts the chain: recent books, then the server shelf, then the
                // local shelf if the server gives nothing.
                queryRecentlyData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mListView = mPlvListView.getRefreshableView();
        mPlvListView.doPullRefreshing(true, REFRESH_DELAY);

        mShelfAdapter = new BookShelfAdapter(getActivity());
        mRecentlyAdapter = new RecentlyAdapter();

        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Header rows such as the recent-books pager report a negative id, so only shelf
                // rows pass. The id is then used as the index into mShelfAdapter, which relies on
                // that adapter returning positions as ids.
                if (id >= 0) {
                    final BookShelfData data = mShelfAdapter.getItem((int)id);
                    if (mShelfAdapter.isDelMode()) {
                        deleteBook(data);
                    } else {
                        entryDetailActivity(data);
                    }
                }
            }
        });
        mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // A long press on a header row is not consumed. A long press on any shelf row
                // switches the whole list into delete mode rather than acting on that row.
                if (id < 0) {
                    return false;
                } else {
                    setAdapter2DelMode(true);
                    return true;
                }

            }
        });

        mEmptyLayout = (RelativeLayout) contentView.findViewById(R.id.empty_layout);
        Button emptyBtn = (Button) contentView.findViewById(R.id.wait_btn);
        emptyBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                entryBookStoreActivity();
            }
        });

        // The header is inflated once and reused; addHeaderView attaches it only after recent
        // books are found.
        mHeaderView = View.inflate(getActivity(), R.layout.view_shelf_recently, null);

        initTitle();

        return contentView;
    }

    private void entryBookStoreActivity() {
        Intent intent = new Intent(getActivity(), BookStoreActivity.class);
        startActivity(intent);
    }

    private void initTitle() {
        isShowLeftBtn(false);
        setTitleText(R.string.tab_bookshelf);
        setDefaultRightBtn();
    }

    private void queryRecentlyData() {
        QueryRecentlyBookShelf runnnable = new QueryRecentlyBookShelf(getActivity(), new RunnableCompleteListener<List<BookShelfData>>() {

            @Override
            public void onSuccessed(List<BookShelfData> result) {
                mRecentlyList = result;
                mHandler.sendEmptyMessage(EVENT_RECENTLY_SUCCESS);
            }

            @Override
            public void onFailed() {
                mRecentlyList = null;
                mHandler.sendEmptyMessage(EVENT_RECENTLY_FAILED);

            }
        });
        // The query runs on the shared database worker, and its result goes to UIHandler, which
        // starts the server request in both outcomes.
        DBWorkThread.getInstance().execute(runnnable);
    }

    /**
     * Toggles delete mode and redraws the rows. In delete mode the title's right button reads
     * finish and calls back here with false, which restores the default button.
     */
    private void setAdapter2DelMode(boolean mode) {
        mShelfAdapter.setDelMode(mode);
        mShelfAdapter.notifyDataSetChanged();

        if (mode) {
            setTitleRightText(R.string.btn_finish, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    setAdapter2DelMode(false);
                }
            });
        } else {
            setDefaultRightBtn();
        }
    }

    private void addHeaderView() {
        // Removing the header first keeps it attached only once, since recent books are reloaded
        // on every refresh.
        mListView.removeHeaderView(mHeaderView);

        ViewPager pager = (ViewPager) mHeaderView.findViewById(R.id.pager);
        pager.setAdapter(mRecentlyAdapter);
        CirclePageIndicator mIndicator = (CirclePageIndicator) mHeaderView.findViewById(R.id.indicator);
        mIndicator.setViewPager(pager);
        mIndicator.setFillColor(getResources().getColor(R.color.btn_blue_normal));

        mListView.addHeaderView(mHeaderView);
    }

    /**
     * Both flags feed isNullState, and the empty layout appears only when both are true.
     */
    private boolean isRecentlyNull;
    private boolean isShelfNull;
    private void updateRecentlyAdapter(List<BookShelfData> list) {
        // A null or empty list only sets the flag: the pager views and header from an earlier
        // refresh stay as they were.
        if (list == null || list.size() == 0) {
            isRecentlyNull = true;
        } else {
            isRecentlyNull = false;
            // Finding recent books ends the refresh and hides the empty layout even before the
            // shelf result arrives.
            updatePlvListview();
            hideEmptyLayout();

            List<View> viewList = new ArrayList<View>();
            for (final BookShelfData data : list) {
                // Null entries are skipped, so the pager can hold fewer pages than the list has
                // items; for example, three items with one null give two pages.
                if (data != null) {
                    View view = View.inflate(getActivity(), R.layout.fragment_recently, null);
                    ImageView iv = (ImageView) view.findViewById(R.id.icon);
                    String urlPath = data.getImagePath();
                    // Tapping a cover opens the cached book if there is one, otherwise the detail
                    // page.
                    iv.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            entryReadBookActivity(data);
                        }
                    });
                    ImageLoaderWrapper.getImageLoader().displayImage(urlPath, iv);

                    TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
                    nameTv.setText(data.getArticleTitle());
                    TextView authorTv = (TextView) view.findViewById(R.id.author_tv);
                    authorTv.setText(data.getArticleAuthor());

                    viewList.add(view);
                }
            }
            mRecentlyAdapter.setViewList(viewList);
            mRecentlyAdapter.notifyDataSetChanged();

            addHeaderView();
        }

    }

    private void updateShelfAdapter(List<BookShelfData> list) {
        // Example: an empty shelf with no recent books makes isNullState show the empty layout,
        // and nothing else changes. An empty shelf with recent books present still gets set into
        // mShelfAdapter as an empty list.
        isShelfNull = list == null || list.size() == 0;

        boolean isNull = isNullState();
        if (!isNull) {
            isShelfNull = false;
            updatePlvListview();
            hideEmptyLayout();
            mShelfAdapter.setShelfList(list);
            mListView.setAdapter(mShelfAdapter);
            mShelfAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Has side effects: when both flags are set it ends the refresh and shows the empty layout
     * before returning true.
     */
    private boolean isNullState() {
        boolean isNull = false;
        if (isRecentlyNull && isShelfNull) {
            updatePlvListview();
            showEmptyLayout();
            isNull = true;
        }
        return isNull;
    }

    /**
     * Ends both refresh directions and stamps the refresh label with the current time. It is
     * called on every path that finishes a load, including the empty-shelf case through
     * isNullState.
     */
    private void updatePlvListview() {
        mPlvListView.onPullUpRefreshComplete();
        mPlvListView.onPullDownRefreshComplete();
        mPlvListView.setLastUpdatedLabel(TimeUtil.formatDateTime(System
                .currentTimeMillis()));
    }

    private void showEmptyLayout() {
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmptyLayout() {
        mEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * Loads the shelf on the database worker. The result is delivered as EVENT_DB_SUCCESS with the
     * list in msg.obj, an empty shelf or a failed query as EVENT_DB_FAILED.
     */
    private void queryShelfFromDB() {
        QueryBookShelf runnable = new QueryBookShelf(getActivity(), new RunnableCompleteListener<List<BookShelfData>>() {

            @Override
            public void onSuccessed(List<BookShelfData> result) {
                Message msg = mHandler.obtainMessage();
                msg.what = EVENT_DB_SUCCESS;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailed() {
                mHandler.sendEmptyMessage(EVENT_DB_FAILED);
            }
        });
        DBWorkThread.getInstance().execute(runnable);
    }

    private void httpGetBookList_request() {
        HttpCommand httpCmd = newHttpGetBookListCommand();
        httpCmd.execute();
    }

    /**
     * Builds the shelf page request from the stored user id, mBSNum as pageNum and 20 rows per
     * page; the first page sends pageNum=1 and numPerPage=20.
     */
    public RequestParameters getBSListParams() {
        RequestParameters parameters = new RequestParameters();
        parameters.put("userId", PreferenceConfig.getInstance(getActivity()).getUid());
        parameters.put("pageNum", String.valueOf(mBSNum));
        parameters.put("numPerPage", "20");
        return parameters;
    }

    private HttpCommand newHttpGetBookListCommand() {
        RequestParameters parameters = getBSListParams();
        HttpCommand httpCmd = GetBookShelfListCmd.create(getActivity(), parameters);
        // A Handler made on the calling thread is passed with the success and failure runnables.
        // Both runnables fall back to queryShelfFromDB when the server yields no rows.
        ICompleteListener completeListener = new GetBookShelfListComplete(getActivity(), new Handler(),
                new SuccessBSListRunnable(), new FailedBSListRunnable(), true);
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
    }

    private void entryReadBookActivity(BookShelfData data) {
        String lastCid = data.getLastChapterId();
        // The external reader is used only when a last chapter id exists and its epub is already
        // cached for that book; otherwise the detail screen opens.
        if (!TextUtils.isEmpty(lastCid) && ArticleUtils.isEpubExist(getActivity(), data.getArticleId(), lastCid)) {
            File epub = FileUtils.getEpubCacheFile(getActivity(), data.getArticleId(), data.getLastChapterId());
            // Opens the cached file by a file URI through this custom action, and NEW_TASK starts
            // the reader in its own task.
            Intent intent=new Intent("android.easyreader.action.VIEW");
            intent.setData(Uri.fromFile(epub));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            entryDetailActivity(data);
        }
    }

    private void entryDetailActivity(BookShelfData data) {
        Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
        // The detail screen receives only the article id.
        intent.putExtra(ArticleDetailActivity.INTENT_ARTICLE_ID, data.getArticleId());
        startActivity(intent);
    }

    private void deleteBook(final BookShelfData data) {
        // The local update and the server delete start together and do not depend on each other.
        // The row leaves the list when the local update succeeds, whatever the server answers.
        updateBookShelf(data);
        httpDeleteBookShelfCmd(data.getArticleId());
    }

    private void updateBookShelf(final BookShelfData data) {
        UpdateBookToShelf runnable = new UpdateBookToShelf(getActivity(), new RunnableCompleteListener<String>() {

            @Override
            public void onSuccessed(String result) {
                Message msg = mHandler.obtainMessage();
                msg.what = EVENT_DB_DELETE_SUCCESS;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailed() {

            }
        });
        runnable.setArticleId(data.getArticleId());
        // Sets the shelf flag to false for this article id; on success, UIHandler removes the same
        // data object from the adapter.
        runnable.setIsShelf(false);
        DBWorkThread.getInstance().execute(runnable);
    }

    private void httpDeleteBookShelfCmd(String bookId) {
        HttpCommand httpCmd = newHttpDeleteBSCommand(bookId);
        httpCmd.execute();
    }

    private HttpCommand newHttpDeleteBSCommand(String bookId) {
        RequestParameters parameters = getDelParams(bookId);
        HttpCommand httpCmd = DeleteBookShelfCmd.create(getActivity(), parameters);
        ICompleteListener completeListener = new DeleteBookShelfComplete(getActivity(), new Handler(),
                new SuccessDelRunnable(), new CommonFailedRunnable(getActivity()), true);
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
    }

    private RequestParameters getDelParams(String bookId) {
        RequestParameters params = new RequestParameters();
        // The book's article id is sent as uuid, together with the user id.
        params.put("uuid", bookId);
        params.put("userId", PreferenceConfig.getInstance(getActivity()).getUid());
        return params;
    }

    private class SuccessBSListRunnable extends
            AbsBaseRefreshUiRunnable<IModelBinding<GetBookShelfListData, ?>> {

        @Override
        public void run() {
            IModelBinding<?, ?> modelBinding = getBinding();
            GetBookShelfListData showData = (GetBookShelfListData) modelBinding.getDisplayData();
            List<BookShelfData> list = showData.getDataList();
            // A server answer with no rows is treated like a failure, and the local shelf is
            // loaded instead.
            if (list == null || list.size() == 0) {
                queryShelfFromDB();
            } else {
                updateShelfAdapter(showData.getDataList());
            }
        }
    }

    private class FailedBSListRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {

        @Override
        public void run() {
            // Any failure of the shelf request falls back to the local shelf query.
            queryShelfFromDB();
        }

    }

    private class SuccessDelRunnable extends
            AbsBaseRefreshUiRunnable<IModelBinding<DeleteBookShelfData, ?>> {

        /**
         * The row was already removed after the local update, so a successful server delete needs
         * no UI work.
         */
        @Override
        public void run() {
        }
    }

}
