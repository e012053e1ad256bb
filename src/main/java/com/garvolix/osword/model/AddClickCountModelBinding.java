/*
 * Meets IModelBinding for the click-count increase request: getDisplayData returns a new
 * AddClickCountData with no fields on every call, whatever the result holds.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.AddClickCountResult;

/**
 * 
 * Title:增加点击数
 */

public class AddClickCountModelBinding implements IModelBinding<AddClickCountData,AddClickCountResult>{
    
    public AddClickCountModelBinding(AddClickCountResult result){
        
    }

    @Override
    public AddClickCountData getDisplayData() {
        // A fresh instance is built on each call, so no two callers share one object.
        return new AddClickCountData();
    }
    

}
