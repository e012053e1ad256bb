/*
 * Meets IModelBinding for the add-to-collection request; each getDisplayData call returns a new
 * AddCollectionData with no fields, so callers get nothing to read beyond the object itself.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.AddCollectionResult;

/**
 * 
 * Title:添加收藏
 */

public class AddCollectionModelBinding implements IModelBinding<AddCollectionData,AddCollectionResult>{
    public AddCollectionModelBinding(AddCollectionResult result){
        
    }
    @Override
    public AddCollectionData getDisplayData() {
        return new AddCollectionData();
    }

}
