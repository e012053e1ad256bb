/*
 * Parses the third-party login reply into an OtherPlatformLoginResult and marks it ok only when
 * its code equals HttpConst.CODE_SUCCESS.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

public class OtherPlatformLoginResponse implements IResponse<OtherPlatformLoginResult>{
	
	private Gson gson = new Gson();
	private OtherPlatformLoginResult mResult = new OtherPlatformLoginResult();

	@Override
	public OtherPlatformLoginResult getResult(){
		return mResult;
	}

	@Override
	public void parse(Object response) throws ResponseParserException {
		// A null response throws here at toString. Only the raw text is logged, not the parsed
		// result.
		Log.i(TAG, "response ----" + response.toString());
		mResult = BaseHttpResult.fromJson(gson, response, OtherPlatformLoginResult.class, new OtherPlatformLoginResult());
		// A null code compares false, so it counts as failure. The memo is then copied into
		// errorMsg.
		mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
		if (!mResult.isOk()) {
		    mResult.setErrorMsg(mResult.getMemo());
		}
	}

}
