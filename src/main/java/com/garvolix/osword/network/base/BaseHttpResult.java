package com.garvolix.osword.network.base;

import com.garvolix.lib.http.IHttpResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The flag stays false and the message null until a parser sets them.
 */
public class BaseHttpResult implements IHttpResult {
	private boolean mOk;
	private String mErrMsg;

	public BaseHttpResult() {
		super();
	}

	@Override
	public boolean isOk() {
		return mOk;
	}

	@Override
	public String errorMsg() {
		return mErrMsg;
	}

	public void setOk(boolean ok) {
		this.mOk = ok;
	}

	public void setErrorMsg(final String errMsg) {
		this.mErrMsg = errMsg;
	}

	/**
	 * The reply body read as type. A body that is not JSON, or is empty, gives the empty result
	 * passed in, which is not ok.
	 */
	public static <T> T fromJson(Gson gson, Object body, Class<T> type, T empty) {
		try {
			T result = gson.fromJson(body.toString(), type);
			return result != null ? result : empty;
		} catch (JsonParseException e) {
			return empty;
		}
	}
}
