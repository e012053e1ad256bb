/*
 * Turns a parsed series-list result into a UI model binding. The base class holds the handler and
 * both runnables, while newIModelBinding picks the success or failure binding from the ok flag.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.BSSeriesListData;
import com.garvolix.osword.model.BSSeriesListModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class BSSeriesListComplete extends AbsBaseHttpComplete {
    private Context mContext;

    public BSSeriesListComplete(Context context, Handler handler,
                                RefreshUiRunnable<IModelBinding<BSSeriesListData, ?>> successRunnable,
                                RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                                boolean bFinished) {
        super(handler, successRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object) {
        // The object must be the BSSeriesListResult built by BSSeriesListResponse; any other type
        // makes this cast throw ClassCastException.
        BSSeriesListResult result = (BSSeriesListResult) object;
        // The ok flag comes from BSSeriesListResponse.parse, and only the failure binding needs
        // the context.
        return result.isOk() ? new BSSeriesListModelBinding(
                result) : new DefaultFailModelBinding(
                mContext, result);
    }
}
