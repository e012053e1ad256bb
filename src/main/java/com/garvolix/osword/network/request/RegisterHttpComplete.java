/*
 * Converts a parsed RegisterResult into either a RegisterModelBinding when isOk is true or a
 * DefaultFailModelBinding built with the context. It relies on RegisterResponse.parse having set
 * the flag first.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.RegisterData;
import com.garvolix.osword.model.RegisterModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class RegisterHttpComplete extends AbsBaseHttpComplete {

	private Context mContext = null;

	public RegisterHttpComplete(Context context, Handler handler,
			RefreshUiRunnable<IModelBinding<RegisterData, ?>> success,
			RefreshUiRunnable<IModelBinding<String, ?>> fail, boolean hasDialog) {
		super(handler, success, fail);
		mContext = context;
	}

	@Override
	public IModelBinding<?, ?> newIModelBinding(Object result) {
		// Any other result type throws ClassCastException.
		RegisterResult httpResult = (RegisterResult) result;
		return httpResult.isOk() ? new RegisterModelBinding(
				httpResult) : new DefaultFailModelBinding(mContext,
				httpResult);
	}

}
