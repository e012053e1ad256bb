/*
 * Binds a password-recovery result to display data through IModelBinding; each getDisplayData call
 * returns a new ForgotPwdData with no fields.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.ForgotPasswordResult;

/**
 * 
 * Title:密码找回
 */

public class ForgotPwdModelBinding implements IModelBinding<ForgotPwdData, ForgotPasswordResult> {
    private ForgotPasswordResult mResult = null;
    
    public ForgotPwdModelBinding(ForgotPasswordResult result){
        mResult = result;
    }
    @Override
    public ForgotPwdData getDisplayData() {
        return new ForgotPwdData();
    }

}
