/*
 * Parses the add-to-bookshelf reply into an AddBookShelfResult and sets its ok flag from the reply
 * code. Until parse runs, getResult returns the freshly constructed result.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

/**
 * 说明 : 加入书架
 * 
 */
public class AddBookShelfResponse implements IResponse<AddBookShelfResult> {
    private Gson gson = new Gson();
    private AddBookShelfResult mResult = new AddBookShelfResult();

    @Override
    public AddBookShelfResult getResult() {
        return mResult;
    }

    @Override
    public void parse(Object response) throws ResponseParserException {
        Log.i(TAG, "response ----" + response.toString());
        // Gson replaces the default result. A malformed or empty body leaves an empty result,
        // which is not ok.
        mResult = BaseHttpResult.fromJson(gson, response, AddBookShelfResult.class, new AddBookShelfResult());
        Log.i(TAG, "data result----" + mResult.toString());
        // Comparing from the constant side makes a missing code give false instead of throwing;
        // code "000000" gives ok. The flag set here overrides any value Gson filled in.
        mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
        if (!mResult.isOk()) {
            // The memo becomes errorMsg so IHttpResult readers see the server's reason.
            mResult.setErrorMsg(mResult.getMemo());
        }
    }
}
