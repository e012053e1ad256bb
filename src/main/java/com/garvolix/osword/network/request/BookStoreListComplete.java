/*
 * Turns a parsed label-list result into a UI model binding. The base class stores the handler and
 * both runnables, and newIModelBinding picks the success or failure binding from the ok flag.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.BookStoreListData;
import com.garvolix.osword.model.BookStoreListModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

public class BookStoreListComplete extends AbsBaseHttpComplete {
    private Context mContext;

    public BookStoreListComplete(Context context, Handler handler,
                                 RefreshUiRunnable<IModelBinding<BookStoreListData, ?>> successRunnable,
                                 RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                                 boolean bFinished) {
        super(handler, successRunnable, failRunnable);
        mContext = context;
    }

    @Override
    protected IModelBinding<?, ?> newIModelBinding(Object object) {
        // The object must be the BookStoreListResult produced by BookStoreListResponse; any other
        // type makes this cast throw ClassCastException.
        BookStoreListResult result = (BookStoreListResult) object;
        // The ok flag is set in BookStoreListResponse.parse, and only the failure binding uses the
        // stored context.
        return result.isOk() ? new BookStoreListModelBinding(
                result) : new DefaultFailModelBinding(
                mContext, result);
    }
}
