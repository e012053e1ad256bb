/*
 * Converts the delete-collection reply into a DeleteCollectionResult through
 * BaseHttpResult.fromJson. It sets the OK flag from a comparison with HttpConst.CODE_SUCCESS and,
 * on any other code, uses the memo as the error message.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

/**
 * 删除文章响应数据
 */
public class DeleteCollectionResponse implements IResponse<DeleteCollectionResult> {

    private Gson gson = new Gson();
    /**
     * Because this is pre-filled, getResult yields an empty result rather than null before parse
     * has run.
     */
    private DeleteCollectionResult mResult = new DeleteCollectionResult();

    @Override
    public DeleteCollectionResult getResult() {
        return mResult;
    }

    @Override
    public void parse(Object data) throws ResponseParserException {
        // This throws NullPointerException when data is null.
        Log.i(TAG, "response ----" + data.toString());

        mResult = BaseHttpResult.fromJson(gson, data, DeleteCollectionResult.class, new DeleteCollectionResult());
        Log.i(TAG, "data result----" + mResult.toString());

        // The constant is the receiver of equals, so a missing code counts as failure instead of
        // throwing.
        mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
        if (!mResult.isOk()) {
            mResult.setErrorMsg(mResult.getMemo());
        }
    }
}
