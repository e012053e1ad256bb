/*
 * Completion listener for the add-to-bookshelf call that turns the parsed AddBookShelfResult into
 * either a success binding or a DefaultFailModelBinding.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.AddBookShelfData;
import com.garvolix.osword.model.AddBookShelfModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class AddBookShelfComplete extends AbsBaseHttpComplete {
    /**
     * Only used to build the failure binding's fallback message.
     */
    private Context mContext = null;

    public AddBookShelfComplete(final Context context,
            final Handler handler,
            final RefreshUiRunnable<IModelBinding<AddBookShelfData, ?>> successRunnable,
            final RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
            final boolean isFinished) {
        super(handler, successRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // result must be an AddBookShelfResult. The same isOk test drives the base class's
        // isResponseSucceed, so the success runnable gets AddBookShelfModelBinding and the failure
        // runnable gets the server memo.
        AddBookShelfResult addBookShelfResult = (AddBookShelfResult) result;
        return addBookShelfResult.isOk() ? new AddBookShelfModelBinding(
                addBookShelfResult) : new DefaultFailModelBinding(
                mContext, addBookShelfResult);
    }

}
