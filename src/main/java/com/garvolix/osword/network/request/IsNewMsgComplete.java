/*
 * Turns a parsed IsNewMsgResult into a model binding for the success or fail runnable handed to
 * the base class. The choice rests only on isOk, which IsNewMsgResponse.parse sets from the reply
 * code, so parsing must finish before this runs.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.IsNewMsgData;
import com.garvolix.osword.model.IsNewMsgModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class IsNewMsgComplete extends AbsBaseHttpComplete {

	private Context mContext = null;

	public IsNewMsgComplete(Context context, Handler handler,
			RefreshUiRunnable<IModelBinding<IsNewMsgData, ?>> success,
			RefreshUiRunnable<IModelBinding<String, ?>> fail, boolean hasDialog) {
		super(handler, success, fail);
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object result) {
		// A result of any other type throws ClassCastException here.
		IsNewMsgResult httpResult = (IsNewMsgResult) result;
		return httpResult.isOk() ? new IsNewMsgModelBinding(
				httpResult) : new DefaultFailModelBinding(mContext,
				httpResult);
	}

}
