/*
 * Parses the advertisement-list reply into a GetAdvListResult, including its item list, through
 * BaseHttpResult.fromJson. It then marks the result OK when the code equals
 * HttpConst.CODE_SUCCESS, and otherwise copies the memo into the error message.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

/**
 * 获取广告列表
 */
public class GetAdvListResponse implements IResponse<GetAdvListResult> {

    private Gson gson = new Gson();
    /**
     * Because this is pre-filled, getResult returns an empty result, with a null list, before
     * parse.
     */
    private GetAdvListResult mResult = new GetAdvListResult();

    @Override
    public GetAdvListResult getResult() {
        return mResult;
    }

    @Override
    public void parse(Object data) throws ResponseParserException {
        // This throws NullPointerException when data is null.
        Log.i(TAG, "response ----" + data.toString());

        mResult = BaseHttpResult.fromJson(gson, data, GetAdvListResult.class, new GetAdvListResult());

        Log.i(TAG, "data result----" + mResult.toString());

        // With the constant as the receiver of equals, a null code gives false instead of an
        // exception.
        mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
        if (!mResult.isOk()) {
            mResult.setErrorMsg(mResult.getMemo());
        }
    }
}
