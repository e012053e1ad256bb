/*
 * Chooses the binding for a finished login. A LoginResult marked ok becomes a LoginModelBinding,
 * and any other becomes a DefaultFailModelBinding that needs the stored context. The flag comes
 * from LoginResponse.parse.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.LoginData;
import com.garvolix.osword.model.LoginModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class LoginHttpComplete extends AbsBaseHttpComplete{
		

	private Context mContext = null;
	
	
	public LoginHttpComplete(Context context,Handler handler,
			RefreshUiRunnable<IModelBinding<LoginData, ?>> success,
			RefreshUiRunnable<IModelBinding<String, ?>> fail, boolean hasDialog) {
		super(handler, success, fail);
		mContext = context;
	}
	

	@Override
	public IModelBinding<?, ?> newIModelBinding(Object result) {
		// The cast throws ClassCastException if the result is not a LoginResult.
		LoginResult httpResult = (LoginResult)result;
		return httpResult.isOk() ? new LoginModelBinding(
				httpResult):new DefaultFailModelBinding(mContext, httpResult);
	}
	
}
