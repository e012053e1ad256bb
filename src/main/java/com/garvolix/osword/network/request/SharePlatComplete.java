/*
 * Turns a parsed share-platform reply into a UI model binding. The base class is given the handler
 * and the two runnables. This class picks a SharePlatModelBinding when the result is marked ok and
 * a DefaultFailModelBinding otherwise, using the stored context.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.SharePlatData;
import com.garvolix.osword.model.SharePlatModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class SharePlatComplete extends AbsBaseHttpComplete {

	private Context mContext;

	public SharePlatComplete(
			Context c,
			Handler handler,
			RefreshUiRunnable<IModelBinding<SharePlatData, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<String, ?>> errorRunnable,
			boolean isShowProgress) {
		super(handler, successRunnable, errorRunnable);

		this.mContext = c;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object o) {
		// Throws ClassCastException unless o is a SharePlatResult.
		SharePlatResult result = (SharePlatResult) o;
		IModelBinding<?, ?> binding = null;
		// The ok flag comes from SharePlatResponse.parse, which compares the reply code with the
		// success code.
		if (result.isOk()) {
			binding = new SharePlatModelBinding(result);
		} else {
			binding = new DefaultFailModelBinding(mContext, result);
		}

		return binding;
	}
}
