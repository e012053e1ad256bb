/*
 * Parses the series-list text body into a BSSeriesListResult with Gson, and marks it ok only when
 * its code equals the success code.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

public class BSSeriesListResponse implements IResponse<BSSeriesListResult> {
    private Gson gson = new Gson();
    /**
     * Starts as an empty result, so getResult before parse returns an instance rather than null.
     */
    private BSSeriesListResult mResult = new BSSeriesListResult();

    @Override
    public BSSeriesListResult getResult() {
        return mResult;
    }

    @Override
    public void parse(Object response) throws ResponseParserException {
        // A null response throws NullPointerException here, before anything is parsed.
        Log.i(TAG, "response ----" + response.toString());
        mResult = BaseHttpResult.fromJson(gson, response, BSSeriesListResult.class, new BSSeriesListResult());
        Log.i(TAG, "data result----" + mResult.toString());
        // equals is called on the constant, so a body without a code reads as not ok instead of
        // throwing.
        mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
        if (!mResult.isOk()) {
            // On failure the server memo is copied into the error message for the failure path.
            mResult.setErrorMsg(mResult.getMemo());
        }
    }

}
