/*
 * Turns a parsed HomeArticleListResult into the model binding for the success or fail UI runnable,
 * choosing by the ok flag that HomeArticleListResponse set while parsing.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.HomeArticleListData;
import com.garvolix.osword.model.HomeArticleListModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class HomeArticleListComplete extends AbsBaseHttpComplete {

	public HomeArticleListComplete(Context context, Handler handler,
			RefreshUiRunnable<IModelBinding<HomeArticleListData, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<java.lang.String, ?>> failRunnable,
			boolean bFinished) {
		super(handler, successRunnable, failRunnable);
		// The context is needed only to build the fail binding.
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// The object must be a HomeArticleListResult, or the cast throws ClassCastException.
		HomeArticleListResult result = (HomeArticleListResult) object;
		return result.isOk() ? new HomeArticleListModelBinding(result) : new DefaultFailModelBinding(mContext, result);
	}

	private Context mContext;

}
