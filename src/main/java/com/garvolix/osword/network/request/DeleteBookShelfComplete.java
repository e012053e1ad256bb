/*
 * Turns a parsed delete-bookshelf result into a model binding for the UI runnables held by the
 * base class. A result flagged OK becomes a DeleteBookShelfModelBinding, and any other result
 * becomes a DefaultFailModelBinding that also gets the stored context. The handler and both
 * runnables go straight to the superclass, and resolveResult is not kept.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.DeleteBookShelfData;
import com.garvolix.osword.model.DeleteBookShelfModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

/**
 * 删除书籍回调
 */
public class DeleteBookShelfComplete extends AbsBaseHttpComplete {

    /**
     * This is needed only to build the failure binding.
     */
    private Context mContext;

    public DeleteBookShelfComplete(Context context, Handler handler,
                                   RefreshUiRunnable<IModelBinding<DeleteBookShelfData, ?>> asyncRunnable,
                                   RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                                   boolean resolveResult) {
        super(handler, asyncRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // The unchecked cast throws ClassCastException for anything other than a
        // DeleteBookShelfResult. The isOk flag it reads is the one DeleteBookShelfResponse.parse
        // sets.
        DeleteBookShelfResult response = (DeleteBookShelfResult) result;
        IModelBinding<?, ?> modelBinding;
        if (response.isOk()) {
            modelBinding = new DeleteBookShelfModelBinding(response);
        } else {
            modelBinding = new DefaultFailModelBinding(mContext, response);
        }
        return modelBinding;
    }
}
