/*
 * Turns a parsed search reply into a model binding for the UI. The base class is given the handler
 * and the success and error runnables. This class only chooses the binding: a
 * SearchResultModelBinding when the result is marked ok, else a DefaultFailModelBinding built with
 * the stored context.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.SearchResultData;
import com.garvolix.osword.model.SearchResultModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class SearchResultListComplete extends AbsBaseHttpComplete {

	private Context mContext;

	public SearchResultListComplete(
			Context c,
			Handler handler,
			RefreshUiRunnable<IModelBinding<SearchResultData, ?>> successRunnable,
			RefreshUiRunnable<IModelBinding<String, ?>> errorRunnable,
			boolean isShowProgress) {
		super(handler, successRunnable, errorRunnable);

		this.mContext = c;
	}

	/**
	 * The cast needs o to be a SearchResultListResult; any other type throws ClassCastException.
	 */
	@Override
	protected IModelBinding<?, ?> newIModelBinding(Object o) {
		SearchResultListResult result = (SearchResultListResult) o;
		IModelBinding<?, ?> binding = null;
		// isOk is set by SearchResultListResponse.parse from the reply code, so a result that was
		// never parsed counts as a failure here.
		if (result.isOk()) {
			binding = new SearchResultModelBinding(result);
		} else {
			binding = new DefaultFailModelBinding(mContext, result);
		}

		return binding;
	}
}
