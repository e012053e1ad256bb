/*
 * Turns a parsed series-detail result into a UI model binding. The base class receives the handler
 * and both runnables, and newIModelBinding chooses the success or failure binding from the
 * result's ok flag.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.BSSeriesDetailData;
import com.garvolix.osword.model.BSSeriesDetailModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class BSSeriesDetailComplete extends AbsBaseHttpComplete {
    private Context mContext;

    public BSSeriesDetailComplete(Context context, Handler handler,
                                  RefreshUiRunnable<IModelBinding<BSSeriesDetailData, ?>> successRunnable,
                                  RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                                  boolean bFinished) {
        super(handler, successRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object) {
        // Only a BSSeriesDetailResult, as produced by BSSeriesDetailResponse, passes this cast;
        // anything else throws ClassCastException.
        BSSeriesDetailResult result = (BSSeriesDetailResult) object;
        // isOk was set while parsing, and the context stored above is used only by the failure
        // binding.
        return result.isOk() ? new BSSeriesDetailModelBinding(
                result) : new DefaultFailModelBinding(
                mContext, result);
    }
}
