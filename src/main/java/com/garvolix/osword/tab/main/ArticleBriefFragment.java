/*
 * Shows one article summary page of the main pager: intro text, label, voice tag, image, author
 * lines, read count and a praise button. The article arrives through the argument bundle set by
 * newInstance. Once the view is built, the stored praise state for the article is queried on
 * DBWorkThread; tapping the praise area both records the praise in the database and sends an
 * add-praise HTTP request. Database callbacks post messages to UIHandler, while HTTP success runs
 * SuccessPraiseRunnable; both paths end in updatePraiseLayout, which switches the icon and blocks
 * further taps once praised.
 */
package com.garvolix.osword.tab.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.R;
import com.garvolix.osword.articledetail.ArticleDetailActivity;
import com.garvolix.osword.base.BaseFragment;
import com.garvolix.osword.db.DBWorkThread;
import com.garvolix.osword.db.runnable.QueryPraiseState;
import com.garvolix.osword.db.runnable.RunnableCompleteListener;
import com.garvolix.osword.db.runnable.UpdatePraiseState;
import com.garvolix.osword.model.AddPraiseData;
import com.garvolix.osword.model.HomeArticleListData;
import com.garvolix.osword.network.base.CommonFailedRunnable;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.AddPraiseCmd;
import com.garvolix.osword.network.request.AddPraiseComplete;
import com.garvolix.osword.utils.DeviceUtils;
import com.garvolix.osword.utils.ImageLoaderWrapper;

import java.lang.ref.WeakReference;

public class ArticleBriefFragment extends BaseFragment {

    private static final String BUNDLE_KEY_HOME = "home_data";

    private HomeArticleListData.HomeArticleData mArticleData;
    /**
     * Created in onCreate and used only by the database callbacks to bring their results back to
     * the thread that created it.
     */
    private UIHandler mHandler;

    private ImageView mPraiseIv;
    private TextView mPraiseTv;
    private RelativeLayout mPraiseLayout;

    /**
     * Message codes the database callbacks send to UIHandler; the two failure codes are accepted
     * but cause no change.
     */
    private static final int EVENT_PRAISE_UPDATE_SUCCESS = 1001;
    private static final int EVENT_PRAISE_UPDATE_FAILED = 1002;

    private static final int EVENT_PRAISE_QUERY_SUCCESS = 1003;
    private static final int EVENT_PRAISE_QUERY_FAILED = 1004;

    public static ArticleBriefFragment newInstance(
            HomeArticleListData.HomeArticleData item) {
        ArticleBriefFragment fragment = new ArticleBriefFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_HOME, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before onCreateView calls queryPraiseState, because the query's
        // callbacks post straight to mHandler.
        mHandler = new UIHandler(this);
        mArticleData = (HomeArticleListData.HomeArticleData) getArguments()
                .getSerializable(BUNDLE_KEY_HOME);
        // Without a bundled item an empty HomeArticleData is used, so the view setup and requests
        // below never read from null.
        if (mArticleData == null) {
            mArticleData = new HomeArticleListData.HomeArticleData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(
                R.layout.fragment_main_article_brief, container, false);
        initViewWithData(contentView);
        // The query runs after initViewWithData because its result is applied to mPraiseIv and
        // mPraiseLayout, which are looked up there.
        queryPraiseState();
        return contentView;
    }

    private void initViewWithData(View contentView) {
        TextView contentTv = (TextView) contentView
                .findViewById(R.id.content_tv);
        contentTv.setText(mArticleData.getArticleIntroduce());
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryArticleDetailActivity();
            }
        });

        TextView labelTv = (TextView) contentView.findViewById(R.id.label);
        labelTv.setText(mArticleData.getLableName());

        TextView labelVoiceTv = (TextView) contentView
                .findViewById(R.id.label_voice);
        // The voice label is only ever made visible here; for other articles it keeps the
        // visibility given in the layout.
        if (mArticleData.isVoice()) {
            labelVoiceTv.setVisibility(View.VISIBLE);
        }

        ImageView articleIcon = (ImageView) contentView
                .findViewById(R.id.article_icon);
        ImageLoaderWrapper.getImageLoader().displayImage(
                mArticleData.getImagePath(), articleIcon);

        TextView photoAuthorTv = (TextView) contentView
                .findViewById(R.id.photo_author_tv);
        photoAuthorTv.setText(String.format(
                getString(R.string.article_brief_photo_author),
                mArticleData.getImageAuthor()));

        TextView articleNameTv = (TextView) contentView
                .findViewById(R.id.name_tv);
        articleNameTv.setText(mArticleData.getArticleTitle());

        TextView authorTv = (TextView) contentView.findViewById(R.id.author_tv);
        authorTv.setText(String.format(
                getString(R.string.article_brief_author),
                mArticleData.getArticleAuthor()));

        mPraiseIv = (ImageView) contentView.findViewById(R.id.praise_iv);
        mPraiseTv = (TextView) contentView.findViewById(R.id.praise_tv);
        // Shows the server's count; updatePraiseNum later displays this value plus one after a
        // successful praise request.
        mPraiseTv.setText(String.valueOf(mArticleData.getPraiseNumber()));
        mPraiseLayout = (RelativeLayout) contentView
                .findViewById(R.id.favour_layout);
        // A tap starts the database write and the HTTP request independently; neither waits for
        // the other, and each redraws the button when it succeeds.
        mPraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePraiseToDB();
                httpPraise_request();
            }
        });

        TextView countTv = (TextView) contentView
                .findViewById(R.id.hotclick_tv);
        countTv.setText(String.format(getString(R.string.article_read_count),
                mArticleData.getClickNum()));
    }

    /**
     * Applies database results on the handler's thread. The fragment is read through a
     * WeakReference, and a message is dropped once the fragment has been collected or the message
     * is null.
     */
    private class UIHandler extends Handler {
        private WeakReference<ArticleBriefFragment> mFragment;

        public UIHandler(ArticleBriefFragment fragment) {
            mFragment = new WeakReference<ArticleBriefFragment>(fragment);
        }

        public void handleMessage(Message msg) {
            ArticleBriefFragment f = mFragment.get();
            if (null != f && null != msg) {
                switch (msg.what) {
                    // Query and update successes both carry the stored praise state in msg.obj,
                    // and either one redraws the button from it.
                    case EVENT_PRAISE_QUERY_SUCCESS: {
                        boolean qstate = (Boolean) msg.obj;
                        f.updatePraiseLayout(qstate);
                    }

                    break;
                    case EVENT_PRAISE_UPDATE_SUCCESS: {
                        boolean ustate = (Boolean) msg.obj;
                        f.updatePraiseLayout(ustate);
                    }

                    break;
                    case EVENT_PRAISE_UPDATE_FAILED: {
                        break;
                    }
                    case EVENT_PRAISE_QUERY_FAILED: {
                        break;
                    }
                    // Codes other than the four above are only logged.
                    default:
                        Log.e("ArticleBriefFragment", "Unknow msg what"
                                + msg.what);
                }
            }
        }
    }

    /**
     * Writes praise = true for this article through UpdatePraiseState on the database worker
     * thread; the Boolean it reports back becomes the new button state via
     * EVENT_PRAISE_UPDATE_SUCCESS.
     */
    private void updatePraiseToDB() {
        UpdatePraiseState runnable = new UpdatePraiseState(getActivity(),
                new RunnableCompleteListener<Boolean>() {
                    @Override
                    public void onSuccessed(Boolean result) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = EVENT_PRAISE_UPDATE_SUCCESS;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailed() {
                        mHandler.sendEmptyMessage(EVENT_PRAISE_UPDATE_FAILED);
                    }
                });
        runnable.setPraise(true);
        runnable.setArticleId(mArticleData.getArticleId());
        DBWorkThread.getInstance().execute(runnable);
    }

    /**
     * Reads the saved praise state on the database worker thread; on success an already praised
     * article shows the praised icon and its praise area stops taking taps.
     */
    private void queryPraiseState() {
        QueryPraiseState runnable = new QueryPraiseState(getActivity(),
                new RunnableCompleteListener<Boolean>() {
                    @Override
                    public void onSuccessed(Boolean result) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = EVENT_PRAISE_QUERY_SUCCESS;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailed() {
                        mHandler.sendEmptyMessage(EVENT_PRAISE_QUERY_FAILED);
                    }
                });
        runnable.setArticleId(mArticleData.getArticleId());
        DBWorkThread.getInstance().execute(runnable);
    }

    /**
     * Opens the article detail screen, passing only the article id.
     */
    private void entryArticleDetailActivity() {
        Intent i = new Intent(getActivity(), ArticleDetailActivity.class);
        i.putExtra(ArticleDetailActivity.INTENT_ARTICLE_ID,
                mArticleData.getArticleId());
        startActivity(i);
    }

    /**
     * Runs when the add-praise request succeeds: marks the button as praised and shows the count
     * plus one locally, without fetching the count again.
     */
    private class SuccessPraiseRunnable extends
            AbsBaseRefreshUiRunnable<IModelBinding<AddPraiseData, ?>> {

        @Override
        public void run() {
            updatePraiseLayout(true);
            updatePraiseNum();
        }
    }

    private void httpPraise_request() {
        HttpCommand httpCmd = newHttpPraiseCommand();
        httpCmd.execute();
    }

    public RequestParameters getPraiseParams() {
        RequestParameters parameters = new RequestParameters();
        parameters.put("fkId", mArticleData.getArticleId());
        // fkId is the article id; classification is "1" for voice articles and "0" for others;
        // deviceId comes from DeviceUtils for this device.
        parameters.put("classification", mArticleData.isVoice() ? "1" : "0");
        parameters.put("deviceId", DeviceUtils.getDeviceId(getActivity()));
        return parameters;
    }

    private HttpCommand newHttpPraiseCommand() {
        RequestParameters parameters = getPraiseParams();
        HttpCommand httpCmd = AddPraiseCmd.create(getActivity(), parameters);
        // The Handler is bound to the thread that builds the command, which is the click handler's
        // thread when started from the praise tap.
        ICompleteListener completeListener = new AddPraiseComplete(
                getActivity(), new Handler(), new SuccessPraiseRunnable(),
                new CommonFailedRunnable(getActivity()), true);
        httpCmd.setCompleteListener(completeListener);
        return httpCmd;
    }

    /**
     * true shows the praised icon and makes the praise area unclickable so it cannot be tapped
     * again on this page; false shows the unpraised icon and re-enables taps.
     */
    private void updatePraiseLayout(boolean state) {
        if (state) {
            mPraiseIv.setImageResource(R.drawable.icon_praise);
            mPraiseLayout.setClickable(false);
        } else {
            mPraiseIv.setImageResource(R.drawable.icon_un_praise);
            mPraiseLayout.setClickable(true);
        }
    }

    private void updatePraiseNum() {
        // The count is converted from mArticleData and counting starts from 0 if the conversion
        // throws. For example a stored count of 12 displays 13. mArticleData itself is not
        // changed, so repeated calls keep showing that same value.
        int num = 0;
        try {
            num = Integer.valueOf(mArticleData.getPraiseNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String praise = String.valueOf(num + 1);
        mPraiseTv.setText(praise);
    }
}
