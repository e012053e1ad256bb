/*
 * Parses the password-reset reply into a ResetPasswdResult, logs the raw and parsed forms, and
 * sets isOk from the reply code.
 */
package com.garvolix.osword.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;
import com.garvolix.osword.network.base.BaseHttpResult;
import com.garvolix.osword.network.base.HttpConst;

public class ResetPasswdResponse implements IResponse<ResetPasswdResult>{
	
	private Gson gson = new Gson();
	private ResetPasswdResult mResult = new ResetPasswdResult();

	@Override
	public ResetPasswdResult getResult(){
		return mResult;
	}

	@Override
	public void parse(Object response) throws ResponseParserException {
		// A null response throws at this toString call, before fromJson runs.
		Log.i(TAG, "response ----" + response.toString());
		mResult = BaseHttpResult.fromJson(gson, response, ResetPasswdResult.class, new ResetPasswdResult());
		Log.i(TAG, "data result----" + mResult.toString());		
		// Putting the constant first keeps a null code from throwing, so it simply marks failure.
		// On failure the memo becomes the error message.
		mResult.setOk(HttpConst.CODE_SUCCESS.equals(mResult.getCode()));
		if (!mResult.isOk()) {
		    mResult.setErrorMsg(mResult.getMemo());
		}
	}

}
