/*
 * Turns a parsed GetCollectionListResult into the model binding for the success or fail UI
 * runnable, choosing by the ok flag that GetCollectionListResponse set while parsing.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.GetCollectionListData;
import com.garvolix.osword.model.GetCollectionListModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class GetCollectionListComplete extends AbsBaseHttpComplete {

	public GetCollectionListComplete(Context context, Handler handler,
			RefreshUiRunnable<IModelBinding<GetCollectionListData, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
			boolean bFinished) {
		super(handler, successRunnable, failRunnable);
		// The context is needed only to build the fail binding.
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// The object must be a GetCollectionListResult, or the cast throws ClassCastException.
		GetCollectionListResult result = (GetCollectionListResult) object;
		return result.isOk() ? new GetCollectionListModelBinding(result) : new DefaultFailModelBinding(mContext, result);
	}

	private Context mContext;

}
