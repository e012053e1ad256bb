/*
 * Turns a parsed voice-list result into a UI model binding. The base class receives the handler
 * and both runnables, and newIModelBinding picks the success or failure binding from the result's
 * ok flag.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.BSVoiceListData;
import com.garvolix.osword.model.BSVoiceListModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class BSVoiceListComplete extends AbsBaseHttpComplete {
    private Context mContext;

    public BSVoiceListComplete(Context context, Handler handler,
                               RefreshUiRunnable<IModelBinding<BSVoiceListData, ?>> successRunnable,
                               RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                               boolean bFinished) {
        super(handler, successRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object) {
        // Only the BSVoiceListResult from BSVoiceListResponse fits this cast; any other object
        // throws ClassCastException.
        BSVoiceListResult result = (BSVoiceListResult) object;
        // isOk was set in BSVoiceListResponse.parse, and the stored context serves only the
        // failure binding.
        return result.isOk() ? new BSVoiceListModelBinding(
                result) : new DefaultFailModelBinding(
                mContext, result);
    }
}
