/*
 * Parses the feedback reply into a FeedBackResult through BaseHttpResult.fromJson. It marks the
 * result OK only for a code equal to HttpConst.CODE_SUCCESS, and copies the memo into the error
 * message otherwise.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

/**
 * 意见反馈
 */
public class FeedBackResponse implements IResponse<FeedBackResult> {

    private Gson gson = new Gson();
    /**
     * Because this is pre-filled, getResult returns an empty result instead of null before parse.
     */
    private FeedBackResult mResult = new FeedBackResult();

    @Override
    public FeedBackResult getResult() {
        return mResult;
    }

    @Override
    public void parse(Object data) throws ResponseParserException {
        // This throws NullPointerException when data is null.
        Log.i(TAG, "response ----" + data.toString());

        mResult = BaseHttpResult.fromJson(gson, data, FeedBackResult.class, new FeedBackResult());
        Log.i(TAG, "data result----" + mResult.toString());

        // Putting the constant first means a null code is treated as failure rather than throwing.
        mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
        if (!mResult.isOk()) {
            mResult.setErrorMsg(mResult.getMemo());
        }
    }
}
