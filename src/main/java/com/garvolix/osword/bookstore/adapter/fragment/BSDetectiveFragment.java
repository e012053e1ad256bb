/*
 * Loads the book briefs for one label into the list owned by BookStoreBaseFragment. newInstance
 * stores the label id in the argument bundle, and onCreate reads it back and at once runs the
 * command that getHttpCmd builds. That command is a BookStoreListCmd carrying labelId, pageNum and
 * numPerPage. Its BookStoreListComplete listener runs SuccessRunnable, which passes the parsed
 * list to updateAdapter, or it runs the base class's failure runnable. getHttpCmd builds a fresh
 * command on every call, so each pull-down refresh sends a new request.
 */
package com.garvolix.osword.bookstore.adapter.fragment;

import android.os.Bundle;
import android.os.Handler;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.model.BookStoreListData;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.BookStoreListCmd;
import com.garvolix.osword.network.request.BookStoreListComplete;

/**
 * 侦探推理类型的fragment(书城中)
 */
public class BSDetectiveFragment extends BookStoreBaseFragment {

    /**
     * Shared by newInstance and onCreate, so the label written into the bundle is the one read
     * back.
     */
    private static final String BUNDLE_KEY_LABEL = "key_label";

    private String mLabelId;
    /**
     * Starts at 1 and is never changed in this class, so every request asks for the first page.
     */
    private int mPage = 1;

    /**
     * The label travels in the fragment arguments rather than a field, so it is still there when
     * the system recreates the fragment.
     */
    public static BSDetectiveFragment newInstance(String labelId) {
        BSDetectiveFragment fragment = new BSDetectiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_LABEL, labelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments set by newInstance, and must run before executeHttpCmd because
        // getHttpCmd reads mLabelId.
        mLabelId = getArguments().getString(BUNDLE_KEY_LABEL);
        executeHttpCmd();
    }

    @Override
    protected HttpCommand getHttpCmd() {
        return newHttpGetListCommand(mLabelId);
    }

    private HttpCommand newHttpGetListCommand(String labelId) {
        RequestParameters params = getParams(labelId);
        HttpCommand httpCmd = BookStoreListCmd.create(getActivity(), params);
        // new Handler() binds to the calling thread's looper, which is the UI thread both in
        // onCreate and in a pull-down refresh.
        ICompleteListener completeListener =
                new BookStoreListComplete(getActivity(), new Handler(), new SuccessRunnable(),
                        newFailedRunnable(), true);
        httpCmd.setCompleteListener(completeListener);

        return httpCmd;
    }

    private RequestParameters getParams(String labelId) {
        RequestParameters params = new RequestParameters();
        params.put("labelId", labelId);
        params.put("pageNum", String.valueOf(mPage));
        // The page size is fixed at 20 items, sent as a string like the other parameters.
        params.put("numPerPage", "20");
        return params;
    }

    private class SuccessRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<BookStoreListData, ?>> {

        /**
         * Casts the binding's display data to BookStoreListData, the model type this command
         * produces, and replaces the adapter's list with its entries.
         */
        @Override
        public void run() {
            IModelBinding<?, ?> modelBinding = getBinding();
            BookStoreListData showData = (BookStoreListData) modelBinding.getDisplayData();
            updateAdapter(showData.getDataList());
        }
    }
}
