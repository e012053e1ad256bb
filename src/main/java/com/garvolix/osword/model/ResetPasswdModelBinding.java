/*
 * Adapts the password-reset result to the binding interface; getDisplayData builds a new, empty
 * ResetPasswdData on every call, so no values pass from the result.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.ResetPasswdResult;

public class ResetPasswdModelBinding implements
		IModelBinding<ResetPasswdData, ResetPasswdResult> {

	private ResetPasswdResult mResult = null;

	public ResetPasswdModelBinding(ResetPasswdResult result) {
		mResult = result;
	}

	@Override
	public ResetPasswdData getDisplayData() {
		return new ResetPasswdData();
	}

}
