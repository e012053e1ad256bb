/*
 * Meets IModelBinding for the feedback request; each getDisplayData call returns a new
 * FeedBackData with no fields, whatever result was passed in.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.FeedBackResult;

/**
 * 
 * Title:意见反馈
 */

public class FeedBackModelBinding implements IModelBinding<FeedBackData,FeedBackResult>{
    public FeedBackModelBinding(FeedBackResult result){
    }

    @Override
    public FeedBackData getDisplayData() {
        return new FeedBackData();
    }

}
