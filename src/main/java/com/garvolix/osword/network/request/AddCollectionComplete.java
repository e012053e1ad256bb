/*
 * Completion listener for the add-to-collection call that turns the parsed AddCollectionResult
 * into either a success binding or a DefaultFailModelBinding.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.AddCollectionData;
import com.garvolix.osword.model.AddCollectionModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class AddCollectionComplete extends AbsBaseHttpComplete {
    /**
     * Only used to build the failure binding's fallback message.
     */
    private Context mContext = null;

    public AddCollectionComplete(final Context context,
            final Handler handler,
            final RefreshUiRunnable<IModelBinding<AddCollectionData, ?>> successRunnable,
            final RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
            final boolean isFinished) {
        super(handler, successRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // result must be an AddCollectionResult. The same isOk test drives the base class's
        // isResponseSucceed, so the success runnable gets AddCollectionModelBinding and the
        // failure runnable gets the server memo or the fallback string.
        AddCollectionResult addCollectionResult = (AddCollectionResult) result;
        return addCollectionResult.isOk() ? new AddCollectionModelBinding(
                addCollectionResult) : new DefaultFailModelBinding(
                mContext, addCollectionResult);
    }

}
