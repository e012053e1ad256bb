/*
 * Turns a parsed GetArticleDetailResult into the model binding for the success or fail UI
 * runnable, choosing by the ok flag that GetArticleDetailResponse set while parsing.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.ArticleDetailData;
import com.garvolix.osword.model.ArticleDetailModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class GetArticleDetailComplete extends AbsBaseHttpComplete {

	public GetArticleDetailComplete(
			Context context,
			Handler handler,
			RefreshUiRunnable<IModelBinding<ArticleDetailData, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<java.lang.String, ?>> failRunnable,
			boolean bFinished) {
		super(handler, successRunnable, failRunnable);
		// The context is needed only to build the fail binding.
		mContext = context;
	}

	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object object) {
		// The object must be a GetArticleDetailResult, or the cast throws ClassCastException.
		GetArticleDetailResult result = (GetArticleDetailResult) object;
		return result.isOk() ? new ArticleDetailModelBinding(result) : new DefaultFailModelBinding(mContext, result);
	}

	private Context mContext;

}
