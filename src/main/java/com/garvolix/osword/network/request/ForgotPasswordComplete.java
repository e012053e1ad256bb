/*
 * Converts a parsed forgot-password result into a model binding for the base class's runnables. A
 * result flagged OK is wrapped in a ForgotPwdModelBinding, and anything else in a
 * DefaultFailModelBinding that gets the stored context. The constructor forwards the handler and
 * runnables, and ignores resolveResult.
 */
package com.garvolix.osword.network.request;

import android.content.Context;
import android.os.Handler;

import com.garvolix.osword.model.ForgotPwdData;
import com.garvolix.osword.model.ForgotPwdModelBinding;
import com.garvolix.osword.network.getmodel.AbsBaseHttpComplete;
import com.garvolix.osword.network.getmodel.DefaultFailModelBinding;
import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.getmodel.RefreshUiRunnable;

/**
 * 忘记密码回调
 */
public class ForgotPasswordComplete extends AbsBaseHttpComplete {

    /**
     * This is used only when building the failure binding.
     */
    private Context mContext = null;

    public ForgotPasswordComplete(Context context, Handler handler,
                                  RefreshUiRunnable<IModelBinding<ForgotPwdData, ?>> asyncRunnable,
                                  RefreshUiRunnable<IModelBinding<String, ?>> failRunnable,
                                  boolean resolveResult) {
        super(handler, asyncRunnable, failRunnable);
        mContext = context;
    }

    @Override
    public IModelBinding<?, ?> newIModelBinding(Object result) {

        // This cast throws ClassCastException for any type other than ForgotPasswordResult. isOk
        // holds the outcome that ForgotPasswordResponse.parse computed.
        ForgotPasswordResult forgotPwdResult = (ForgotPasswordResult) result;
        IModelBinding<?, ?> modelBinding;
        if (forgotPwdResult.isOk()) {
            modelBinding = new ForgotPwdModelBinding(forgotPwdResult);
        } else {
            modelBinding = new DefaultFailModelBinding(mContext, forgotPwdResult);
        }
        return modelBinding;
    }
}
