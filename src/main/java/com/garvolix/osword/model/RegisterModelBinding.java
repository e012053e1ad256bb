/*
 * Adapts the register result to the binding interface; getDisplayData returns a new, empty
 * RegisterData on each call and copies nothing.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.RegisterResult;

public class RegisterModelBinding implements
		IModelBinding<RegisterData, RegisterResult> {

	private RegisterResult mResult = null;

	public RegisterModelBinding(RegisterResult result) {
		mResult = result;
	}

	@Override
	public RegisterData getDisplayData() {
		return new RegisterData();
	}

}
