/*
 * Maps a parsed delete-collection result onto a model binding for the success or failure runnables
 * kept by AbsBaseHttpComplete. An OK result is wrapped in a DeleteCollectionModelBinding, and
 * anything else in a DefaultFailModelBinding built with the stored context. The resolveResult
 * argument is accepted but neither stored nor forwarded.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.DeleteCollectionData;
import com.garvolix.osword.model.DeleteCollectionModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

/**
 * 删除文章回调
 */
public class DeleteCollectionComplete extends AbsBaseHttpComplete {

    /**
     * This is used only when a failure binding has to be created.
     */
    private Context mContext;

    public DeleteCollectionComplete(Context context, Handler handler,
                                    RefreshUiRunnable<IModelBinding<DeleteCollectionData, ?>> asyncRunnable,
                                    RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                                    boolean resolveResult) {
        super(handler, asyncRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object result) {
        // The cast is unchecked, so a result of any other type ends in ClassCastException. isOk
        // reflects the code comparison made in DeleteCollectionResponse.parse.
        DeleteCollectionResult response = (DeleteCollectionResult) result;
        IModelBinding<?, ?> modelBinding;
        if (response.isOk()) {
            modelBinding = new DeleteCollectionModelBinding(response);
        } else {
            modelBinding = new DefaultFailModelBinding(mContext, response);
        }
        return modelBinding;
    }
}
