/*
 * Adapts the new-message result to the binding interface; getDisplayData returns a fresh, empty
 * IsNewMsgData on each call and copies nothing from the result.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.IsNewMsgResult;

public class IsNewMsgModelBinding implements
		IModelBinding<IsNewMsgData, IsNewMsgResult> {

	private IsNewMsgResult mResult;

	public IsNewMsgModelBinding(IsNewMsgResult result) {
		mResult = result;
	}

	@Override
	public IsNewMsgData getDisplayData() {
		return new IsNewMsgData();
	}

}
