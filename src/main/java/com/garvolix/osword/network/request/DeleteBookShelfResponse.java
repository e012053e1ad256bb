/*
 * Parses the delete-bookshelf reply into a DeleteBookShelfResult. It marks the result OK only when
 * its code equals HttpConst.CODE_SUCCESS, and otherwise copies the memo into the error message,
 * which callers then read through getResult.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

/**
 * 删除书籍解析
 */
public class DeleteBookShelfResponse implements IResponse<DeleteBookShelfResult> {

    private Gson gson = new Gson();
    /**
     * Because this starts as an empty result, getResult returns that empty result instead of null
     * if it is called before parse.
     */
    private DeleteBookShelfResult mResult = new DeleteBookShelfResult();

    @Override
    public DeleteBookShelfResult getResult() {
        return mResult;
    }

    @Override
    public void parse(Object data) throws ResponseParserException {
        // A null data argument throws NullPointerException here, before any parsing.
        Log.i(TAG, "response ----" + data.toString());

        mResult = BaseHttpResult.fromJson(gson, data, DeleteBookShelfResult.class, new DeleteBookShelfResult());
        Log.i(TAG, "data result----" + mResult.toString());

        // Calling equals on the constant means a null code yields false instead of throwing.
        mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
        if (!mResult.isOk()) {
            mResult.setErrorMsg(mResult.getMemo());
        }
    }
}
