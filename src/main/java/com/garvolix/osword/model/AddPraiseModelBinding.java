/*
 * Meets IModelBinding for the add-praise request; each getDisplayData call returns a new
 * AddPraiseData with no fields, whatever result was passed in.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.AddPraiseResult;

/**
 * 
 * Title:添加点赞
 */

public class AddPraiseModelBinding implements IModelBinding<AddPraiseData,AddPraiseResult>{
    public AddPraiseModelBinding(AddPraiseResult result){
    }
    @Override
    public AddPraiseData getDisplayData() {
        return new AddPraiseData();
    }

}
