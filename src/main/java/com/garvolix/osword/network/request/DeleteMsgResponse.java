/*
 * Parses the delete-message reply into a DeleteMsgResult with BaseHttpResult.fromJson. It marks
 * the result OK when the code equals HttpConst.CODE_SUCCESS, and otherwise puts the memo in the
 * error message.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

/**
 * 删除消息响应数据
 */
public class DeleteMsgResponse implements IResponse<DeleteMsgResult> {

    private Gson gson = new Gson();
    /**
     * This starts non-null, so reading getResult before parse gives an empty result.
     */
    private DeleteMsgResult mResult = new DeleteMsgResult();

    @Override
    public DeleteMsgResult getResult() {
        return mResult;
    }

    @Override
    public void parse(Object data) throws ResponseParserException {
        // A null data argument fails here with NullPointerException.
        Log.i(TAG, "response ----" + data.toString());

        mResult = BaseHttpResult.fromJson(gson, data, DeleteMsgResult.class, new DeleteMsgResult());
        Log.i(TAG, "data result----" + mResult.toString());

        // Calling equals on the constant keeps a null code from throwing, and such a code is
        // treated as failure.
        mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
        if (!mResult.isOk()) {
            mResult.setErrorMsg(mResult.getMemo());
        }
    }
}
