/*
 * Lists the items of one voice category through the shared list built by BookStoreBaseFragment.
 * newInstance stores the category string in the arguments, and onCreate reads it into mType before
 * sending the first request. Each getHttpCmd call builds a new BSVoiceListCmd carrying voiceType,
 * pageNum and numPerPage. Its BSVoiceListComplete listener runs SuccessRunnable, which hands the
 * list to updateAdapter, or the base class's failure runnable, and every pull-down refresh repeats
 * the request.
 */
package com.garvolix.osword.bookstore.adapter.fragment;

import android.os.Bundle;
import android.os.Handler;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.osword.model.BSVoiceListData;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.BSVoiceListCmd;
import com.garvolix.osword.network.request.BSVoiceListComplete;

/**
 * 推荐，视频，美文，广播剧的fragment(语音书城)
 *
 */
public class BSVoiceFragment extends BookStoreBaseFragment {

    /**
     * Shared by newInstance and onCreate so both use the same argument entry.
     */
    private static final String BUNDLE_KEY_TYPE = "key_type";

    private String mType;
    /**
     * Fixed at 1 in this class, so each request is for the first page.
     */
    private int mPage = 1;

    /**
     * The type lives in the fragment arguments so it is restored when the system recreates the
     * fragment.
     */
    public static BSVoiceFragment newInstance(String type) {
        BSVoiceFragment fragment = new BSVoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before executeHttpCmd, because getHttpCmd reads mType to build the request.
        mType = getArguments().getString(BUNDLE_KEY_TYPE);
        executeHttpCmd();
    }

    @Override
    protected HttpCommand getHttpCmd() {
        return newHttpGetVoiceListCommand(mType);
    }

    private HttpCommand newHttpGetVoiceListCommand(String type) {
        RequestParameters params = getParams(type);
        HttpCommand httpCmd = BSVoiceListCmd.create(getActivity(), params);
        ICompleteListener completeListener =
                new BSVoiceListComplete(getActivity(), new Handler(), new SuccessRunnable(),
                        newFailedRunnable(), true);
        httpCmd.setCompleteListener(completeListener);

        return httpCmd;
    }

    private RequestParameters getParams(String type) {
        RequestParameters params = new RequestParameters();
        // The category goes under voiceType, with a fixed page size of 20.
        params.put("voiceType", type);
        params.put("pageNum", String.valueOf(mPage));
        params.put("numPerPage", "20");
        return params;
    }

    private class SuccessRunnable extends AbsBaseRefreshUiRunnable<IModelBinding<BSVoiceListData, ?>> {

        /**
         * Casts the display data to BSVoiceListData, this command's model, and passes its list to
         * updateAdapter.
         */
        @Override
        public void run() {
            IModelBinding<?, ?> modelBinding = getBinding();
            BSVoiceListData showData = (BSVoiceListData) modelBinding.getDisplayData();
            updateAdapter(showData.getDataList());
        }
    }
}
