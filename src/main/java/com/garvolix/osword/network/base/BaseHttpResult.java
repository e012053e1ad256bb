package com.garvolix.osword.network.base;

import com.garvolix.lib.http.IHttpResult;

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
}
