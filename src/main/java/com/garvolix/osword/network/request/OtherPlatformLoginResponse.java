package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;

public class OtherPlatformLoginResponse implements IResponse<OtherPlatformLoginResult>{
	
	private Gson gson = new Gson();
	private OtherPlatformLoginResult mResult = new OtherPlatformLoginResult();

	@Override
	public OtherPlatformLoginResult getResult(){
		return mResult;
	}

	@Override
	public void parse(Object response) throws ResponseParserException {
		Log.i(TAG, "response ----" + response.toString());
		// Replaces the initial empty result. Unlike the sibling responses, the parsed result is
		// not logged.
		try {
			mResult = gson.fromJson(response.toString(), OtherPlatformLoginResult.class);
		} catch (JsonParseException e) {
			mResult = null;
		}
		if (mResult == null) {
			mResult = new OtherPlatformLoginResult();
		}
		// Only code "000000" counts as success. Any other code copies memo into the error message.
		mResult.setOk("000000".equals(mResult.getCode()));
		if (!mResult.isOk()) {
		    mResult.setErrorMsg(mResult.getMemo());
		}
	}

}
