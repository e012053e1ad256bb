/*
 * Completion listener for the praise call that turns the parsed AddPraiseResult into either a
 * success binding or a DefaultFailModelBinding.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.AddPraiseData;
import com.garvolix.osword.model.AddPraiseModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class AddPraiseComplete extends AbsBaseHttpComplete {
    /**
     * Only used to build the failure binding's fallback message.
     */
    private Context mContext = null;

    public AddPraiseComplete(
            final Context context,
            final Handler handler,
            final RefreshUiRunnable<IModelBinding<AddPraiseData, ?>> successRunnable,
            final RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
            final boolean isFinished) {
        super(handler, successRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // result must be an AddPraiseResult. The same isOk test drives the base class's
        // isResponseSucceed, so the success runnable gets AddPraiseModelBinding and the failure
        // runnable gets the server memo.
        AddPraiseResult addPraiseResult = (AddPraiseResult) result;
        return addPraiseResult.isOk() ? new AddPraiseModelBinding(
                addPraiseResult) : new DefaultFailModelBinding(
                mContext, addPraiseResult);
    }

}
