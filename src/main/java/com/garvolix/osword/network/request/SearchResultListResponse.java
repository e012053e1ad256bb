/*
 * Parses the search reply text into a SearchResultListResult with Gson, then marks it ok or failed
 * from its code. A failed result takes its memo as the error message, which the fail binding can
 * then use.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

public class SearchResultListResponse implements
		IResponse<SearchResultListResult> {

	private Gson gson;
	private SearchResultListResult mResult;

	public SearchResultListResponse() {
		gson = new Gson();
		// Starts with an empty result so that getResult never returns null, even before parse
		// runs.
		this.mResult = new SearchResultListResult();
	}

	@Override
	public SearchResultListResult getResult() {
		return this.mResult;
	}

	@Override
	public void parse(Object obj) throws ResponseParserException {
		// obj must be non-null; toString on null throws NullPointerException.
		Log.i(TAG, "response ----" + obj.toString());
		this.mResult = BaseHttpResult.fromJson(gson, obj, SearchResultListResult.class, new SearchResultListResult());
		Log.i(TAG, "data result----" + mResult.toString());
		// Calling equals on the constant means a missing code yields false rather than an
		// exception.
		this.mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
		if (!this.mResult.isOk()) {
			this.mResult.setErrorMsg(this.mResult.getMemo());
		}
	}
}
