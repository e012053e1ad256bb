/*
 * Builds the model binding for a parsed feedback result. A result flagged OK becomes a
 * FeedBackModelBinding, and any other result becomes a DefaultFailModelBinding made with the
 * stored context. The handler and runnables go to AbsBaseHttpComplete, and resolveResult is
 * neither stored nor passed on.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.FeedBackData;
import com.garvolix.osword.model.FeedBackModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

/**
 * 意见反馈回调
 */
public class FeedBackComplete extends AbsBaseHttpComplete {

    /**
     * This context is needed only for the failure binding.
     */
    private Context mContext = null;

    public FeedBackComplete(Context context, Handler handler,
                            RefreshUiRunnable<IModelBinding<FeedBackData, ?>> asyncRunnable,
                            RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                            boolean resolveResult) {
        super(handler, asyncRunnable, failRunnable);
        mContext = context;
    }

    @Override
    public IModelBinding<?, ?> newIModelBinding(Object result) {
        // The unchecked cast throws ClassCastException unless the result is a FeedBackResult. Its
        // OK flag was set by FeedBackResponse.parse.
        FeedBackResult feedBack = (FeedBackResult) result;
        IModelBinding<?, ?> modelBinding;
        if (feedBack.isOk()) {
            modelBinding = new FeedBackModelBinding(feedBack);
        } else {
            modelBinding = new DefaultFailModelBinding(mContext, feedBack);
        }
        return modelBinding;
    }
}
