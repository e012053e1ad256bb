package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.HttpConst;

/**
 * 增加点击量 response
 * 
 */
public class AddClickCountResponse implements IResponse<AddClickCountResult> {
    private Gson gson = new Gson();
    private AddClickCountResult mResult = new AddClickCountResult();

    @Override
    public AddClickCountResult getResult() {
        return mResult;
    }

    @Override
    public void parse(Object response) throws ResponseParserException {
        Log.i(TAG, "response ----" + response.toString());
        // Gson replaces the default result. A malformed body throws JsonSyntaxException, not
        // ResponseParserException.
        mResult = gson.fromJson(response.toString(), AddClickCountResult.class);
        Log.i(TAG, "data result----" + mResult.toString());
        // Only an exact match with CODE_SUCCESS marks the result ok.
        mResult.setOk(mResult.getCode().equals(HttpConst.CODE_SUCCESS) ? true : false);
        if (!mResult.isOk()) {
            // The server memo becomes the error message.
            mResult.setErrorMsg(mResult.getMemo());
        }
    }
}
