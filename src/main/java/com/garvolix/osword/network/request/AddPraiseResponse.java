/*
 * Parses the praise reply into an AddPraiseResult and sets its ok flag from the reply code. Until
 * parse runs, getResult returns the freshly constructed result.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

/**
 * 增加点赞量 response
 * 
 */
public class AddPraiseResponse implements IResponse<AddPraiseResult> {
    private Gson gson = new Gson();
    private AddPraiseResult mResult = new AddPraiseResult();

    @Override
    public AddPraiseResult getResult() {
        return mResult;
    }

    @Override
    public void parse(Object response) throws ResponseParserException {
        Log.i(TAG, "response ----" + response.toString());
        // Gson replaces the default result. A malformed or empty body leaves an empty result,
        // which is not ok.
        mResult = BaseHttpResult.fromJson(gson, response, AddPraiseResult.class, new AddPraiseResult());
        Log.i(TAG, "data result----" + mResult.toString());
        // A reply with code "000000" becomes ok; any other or missing code gives false without
        // throwing, because the comparison starts from the constant.
        mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
        if (!mResult.isOk()) {
            // The memo becomes errorMsg so IHttpResult readers see the server's reason.
            mResult.setErrorMsg(mResult.getMemo());
        }
    }
}
