/*
 * Maps a parsed LinkListResult to a LinkListModelBinding when isOk is true, and otherwise to a
 * DefaultFailModelBinding built with the stored context. isOk is set by LinkListResponse.parse, so
 * that step must come first.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.LinkListData;
import com.garvolix.osword.model.LinkListModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class LinkListComplete extends AbsBaseHttpComplete {

	/**
	 * Kept only for building the fail binding. The base constructor never receives it.
	 */
	private Context mContext = null;

	public LinkListComplete(Context context, Handler handler,
			RefreshUiRunnable<IModelBinding<LinkListData, ?>> success,
			RefreshUiRunnable<IModelBinding<String, ?>> fail, boolean hasDialog) {
		super(handler, success, fail);
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object result) {
		// Any other result type throws ClassCastException.
		LinkListResult httpResult = (LinkListResult) result;
		return httpResult.isOk() ? new LinkListModelBinding(
				httpResult) : new DefaultFailModelBinding(mContext,
				httpResult);
	}

}
