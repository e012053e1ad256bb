/*
 * Picks the binding for a finished third-party login. When isOk is true the result goes into an
 * OtherPlatformLoginModelBinding, and otherwise into a DefaultFailModelBinding built with the
 * stored context. OtherPlatformLoginResponse.parse must already have set isOk.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.OtherPlatformLoginData;
import com.garvolix.osword.model.OtherPlatformLoginModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class OtherPlatformLoginComplete extends AbsBaseHttpComplete{
		

	private Context mContext = null;
	
	
	public OtherPlatformLoginComplete(Context context,Handler handler,
			RefreshUiRunnable<IModelBinding<OtherPlatformLoginData, ?>> success,
			RefreshUiRunnable<IModelBinding<String, ?>> fail, boolean hasDialog) {
		super(handler, success, fail);
		mContext = context;
	}
	

	@Override
	public IModelBinding<?, ?> newIModelBinding(Object result) {
		// Passing any other type throws ClassCastException.
		OtherPlatformLoginResult httpResult = (OtherPlatformLoginResult)result;
		return httpResult.isOk() ? new OtherPlatformLoginModelBinding(
				httpResult):new DefaultFailModelBinding(mContext, httpResult);
	}
	
}
