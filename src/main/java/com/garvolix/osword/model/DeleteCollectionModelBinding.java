/*
 * Meets IModelBinding for the delete-collection request; each getDisplayData call returns a new
 * DeleteCollectionData with no fields, whatever result was passed to the constructor.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.DeleteCollectionResult;

/**
 * 
 * Title: 删除我的收藏
 */

public class DeleteCollectionModelBinding implements IModelBinding<DeleteCollectionData, DeleteCollectionResult> {
    public DeleteCollectionModelBinding(DeleteCollectionResult result){
        
    }
    @Override
    public DeleteCollectionData getDisplayData() {
        return new DeleteCollectionData();
    }

}
