/*
 * Builds the binding for a finished password reset. A ResetPasswdResult marked ok becomes a
 * ResetPasswdModelBinding, and any other becomes a DefaultFailModelBinding using the stored
 * context. isOk must already have been set by ResetPasswdResponse.parse.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.ResetPasswdData;
import com.garvolix.osword.model.ResetPasswdModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class ResetPasswdHttpComplete extends AbsBaseHttpComplete{
		

	private Context mContext = null;
	
	
	public ResetPasswdHttpComplete(Context context,Handler handler,
			RefreshUiRunnable<IModelBinding<ResetPasswdData, ?>> success,
			RefreshUiRunnable<IModelBinding<String, ?>> fail, boolean hasDialog) {
		super(handler, success, fail);
		mContext = context;
	}
	

	@Override
	public IModelBinding<?, ?> newIModelBinding(Object result) {
		// A result that is not a ResetPasswdResult throws ClassCastException.
		ResetPasswdResult httpResult = (ResetPasswdResult)result;
		return httpResult.isOk() ? new ResetPasswdModelBinding(
				httpResult):new DefaultFailModelBinding(mContext, httpResult);
	}
	
}
