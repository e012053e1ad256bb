/*
 * Chooses the binding for a parsed advertisement-list result. A result flagged OK becomes a
 * GetAdvListModelBinding, and any other result becomes a DefaultFailModelBinding built with the
 * stored context. The handler and both runnables go to the superclass, and resolveResult is
 * neither kept nor forwarded.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.GetAdvListData;
import com.garvolix.osword.model.GetAdvListModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

/**
 * 获取广告列表回调
 */
public class GetAdvListComplete extends AbsBaseHttpComplete {

    /**
     * This is kept only for building the failure binding.
     */
    private Context mContext;

    public GetAdvListComplete(Context context, Handler handler,
                              RefreshUiRunnable<IModelBinding<GetAdvListData, ?>> asyncRunnable,
                              RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                              boolean resolveResult) {
        super(handler, asyncRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // A non-GetAdvListResult argument makes this cast throw ClassCastException. The OK flag
        // was set in GetAdvListResponse.parse.
        GetAdvListResult advListResult = (GetAdvListResult) result;
        IModelBinding<?, ?> modelBinding;
        if (advListResult.isOk()) {
            modelBinding = new GetAdvListModelBinding(advListResult);
        } else {
            modelBinding = new DefaultFailModelBinding(mContext, advListResult);
        }
        return modelBinding;
    }
}
