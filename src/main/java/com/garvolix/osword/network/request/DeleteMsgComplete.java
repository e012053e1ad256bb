/*
 * Chooses the model binding for a parsed delete-message result, which the base class hands to its
 * runnables. A result flagged OK becomes a DeleteMsgModelBinding, and any other result becomes a
 * DefaultFailModelBinding carrying the stored context. The handler and runnables are passed to
 * super, and resolveResult is dropped.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.DeleteMsgData;
import com.garvolix.osword.model.DeleteMsgModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

/**
 * 删除消息回调
 */
public class DeleteMsgComplete extends AbsBaseHttpComplete {

    /**
     * This context serves only the failure binding.
     */
    private Context mContext;

    public DeleteMsgComplete(Context context, Handler handler,
                             RefreshUiRunnable<IModelBinding<DeleteMsgData, ?>> asyncRunnable,
                             RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                             boolean resolveResult) {
        super(handler, asyncRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // Any object that is not a DeleteMsgResult makes this cast throw ClassCastException. The
        // OK flag comes from DeleteMsgResponse.parse.
        DeleteMsgResult response = (DeleteMsgResult) result;
        IModelBinding<?, ?> modelBinding;
        if (response.isOk()) {
            modelBinding = new DeleteMsgModelBinding(response);
        } else {
            modelBinding = new DefaultFailModelBinding(mContext, response);
        }
        return modelBinding;
    }
}
