package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;

/**
 * 忘记密码
 */
public class ForgotPasswordResponse implements IResponse<ForgotPasswordResult> {

    private Gson gson = new Gson();
    /**
     * getResult returns this empty instance until parse replaces it with the decoded result.
     */
    private ForgotPasswordResult mResult = new ForgotPasswordResult();

    @Override
    public ForgotPasswordResult getResult() {
        return mResult;
    }

    @Override
    public void parse(Object data) throws ResponseParserException {
        Log.i(TAG, "response ----" + data.toString());
        try {
            mResult = gson.fromJson(data.toString(), ForgotPasswordResult.class);
        } catch (JsonParseException e) {
            mResult = null;
        }
        if (mResult == null) {
            mResult = new ForgotPasswordResult();
        }

        Log.i(TAG, "data result----" + mResult.toString());

        // Only the exact code "000000" counts as success; any other code copies the server memo
        // into errorMsg.
        mResult.setOk("000000".equals(mResult.getCode()));
        if (!mResult.isOk()) {
            mResult.setErrorMsg(mResult.getMemo());
        }
    }
}
