/*
 * Parses the collection-list reply with Gson into a GetCollectionListResult, marks it ok when its
 * code equals the success constant, and otherwise copies the memo into the error message.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

public class GetCollectionListResponse implements
		IResponse<GetCollectionListResult> {

	private Gson gson = new Gson();
	
	@Override
	public GetCollectionListResult getResult() {
		return mResult;
	}

	@Override
	public void parse(Object response) throws ResponseParserException {
		// The response must not be null, since toString is called on it before parsing.
		Log.i(TAG, "response ----" + response.toString());
		mResult = BaseHttpResult.fromJson(gson, response, GetCollectionListResult.class, new GetCollectionListResult());
		Log.i(TAG, "data result----" + mResult.toString());
		// With the constant as receiver, a null code compares unequal and the result is marked not
		// ok.
		mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
		if (!mResult.isOk()){
			mResult.setErrorMsg(mResult.getMemo());
		}
	}
	
	/**
	 * Starts as an empty result so getResult returns an object even before parse runs.
	 */
	private GetCollectionListResult mResult = new GetCollectionListResult();

}
