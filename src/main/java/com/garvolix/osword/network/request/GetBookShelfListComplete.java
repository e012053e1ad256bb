/*
 * Turns a parsed GetBookShelfListResult into the model binding for the success or fail UI
 * runnable, choosing by the ok flag that GetBookShelfListResponse set while parsing.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.GetBookShelfListData;
import com.garvolix.osword.model.GetBookShelfListModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class GetBookShelfListComplete extends AbsBaseHttpComplete {

	public GetBookShelfListComplete(Context context, Handler handler,
			RefreshUiRunnable<IModelBinding<GetBookShelfListData, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<java.lang.String, ?>> failRunnable,
			boolean bFinished) {
		super(handler, successRunnable, failRunnable);
		// The context is needed only to build the fail binding.
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// The object must be a GetBookShelfListResult, or the cast throws ClassCastException.
		GetBookShelfListResult result = (GetBookShelfListResult) object;
		return result.isOk() ? new GetBookShelfListModelBinding(result) : new DefaultFailModelBinding(mContext, result);
	}

	private Context mContext;

}
