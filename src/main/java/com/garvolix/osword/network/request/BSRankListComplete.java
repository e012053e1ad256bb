/*
 * Turns a parsed ranking result into a model binding for the UI. The handler and both runnables go
 * to the base class, and newIModelBinding picks a success or failure binding from the result's ok
 * flag.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.BSRankListData;
import com.garvolix.osword.model.BSRankListModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class BSRankListComplete extends AbsBaseHttpComplete {
    private Context mContext;

    public BSRankListComplete(Context context, Handler handler,
                              RefreshUiRunnable<IModelBinding<BSRankListData, ?>> successRunnable,
                              RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                              boolean bFinished) {
        super(handler, successRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object) {
        // The object must be the BSRankListResult that BSRankListResponse produced; any other type
        // makes this cast throw ClassCastException.
        BSRankListResult result = (BSRankListResult) object;
        // The ok flag is set in BSRankListResponse.parse, and only the failure binding uses the
        // stored context.
        return result.isOk() ? new BSRankListModelBinding(
                result) : new DefaultFailModelBinding(
                mContext, result);
    }
}
