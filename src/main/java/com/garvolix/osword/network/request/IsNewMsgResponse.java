package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;

public class IsNewMsgResponse implements IResponse<IsNewMsgResult> {

	private Gson gson = new Gson();

	private IsNewMsgResult mResult = new IsNewMsgResult();

	public IsNewMsgResult getResult() {
		return mResult;
	}

	public void parse(Object response) throws ResponseParserException {
		Log.i(TAG, "response ----" + response.toString());
		// Replaces the initial empty result, so getResult called before parse returns an unfilled
		// result.
		try {
			mResult = gson.fromJson(response.toString(), IsNewMsgResult.class);
		} catch (JsonParseException e) {
			mResult = null;
		}
		if (mResult == null) {
			mResult = new IsNewMsgResult();
		}
		Log.i(TAG, "data result----" + mResult.toString());
		// Only code "000000" counts as success. Any other code copies memo into the error message.
		mResult.setOk("000000".equals(mResult.getCode()));
		if (!mResult.isOk()) {
			mResult.setErrorMsg(mResult.getMemo());
		}
	}

}
