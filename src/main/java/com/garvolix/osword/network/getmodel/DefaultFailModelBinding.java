/*
 * Failure binding whose display text is the server memo, or the localized request-failed string
 * when no result was given.
 */
package com.garvolix.osword.network.getmodel;

import android.content.Context;

import com.garvolix.osword.R;
import com.garvolix.osword.network.base.BaseHttpHeaderResult;
import com.garvolix.osword.network.base.BaseHttpResult;

public class DefaultFailModelBinding implements
		IModelBinding<String, BaseHttpResult> {
	private BaseHttpHeaderResult mResult = null;
	private Context mContext = null;

	public DefaultFailModelBinding(Context context, BaseHttpHeaderResult result) {
		this.mResult = result;
		this.mContext = context;
	}

	private Context getContext() {
		return mContext;
	}

	@Override
	public String getDisplayData() {
		if (mResult == null) {
			return getContext().getString(R.string.toast_request_failed);
		}
		// The memo may itself be empty; CommonFailedRunnable then falls back to the same
		// request-failed string.
		return mResult.getMemo();
	}
}
