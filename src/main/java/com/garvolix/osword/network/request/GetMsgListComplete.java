/*
 * Turns a parsed GetMsgListResult into the model binding for the success or fail UI runnable,
 * choosing by the ok flag that GetMsgListResponse set while parsing.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.GetMsgListData;
import com.garvolix.osword.model.GetMsgListModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class GetMsgListComplete extends AbsBaseHttpComplete {

	public GetMsgListComplete(Context context, Handler handler,
			RefreshUiRunnable<IModelBinding<GetMsgListData, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<java.lang.String, ?>> failRunnable,
			boolean bFinished) {
		super(handler, successRunnable, failRunnable);
		// The context is needed only to build the fail binding.
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// The object must be a GetMsgListResult, or the cast throws ClassCastException.
		GetMsgListResult result = (GetMsgListResult) object;
		return result.isOk() ? new GetMsgListModelBinding(result) : new DefaultFailModelBinding(mContext, result);
	}

	private Context mContext;

}
