/*
 * Meets IModelBinding for the delete-from-shelf request; each getDisplayData call returns a new
 * DeleteBookShelfData with no fields, whatever result was passed in.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.DeleteBookShelfResult;

/**
 * 
 * Title:删除书架
 */

public class DeleteBookShelfModelBinding implements IModelBinding<DeleteBookShelfData,DeleteBookShelfResult>{

    public DeleteBookShelfModelBinding(DeleteBookShelfResult result){
    }
    @Override
    public DeleteBookShelfData getDisplayData() {
        return new DeleteBookShelfData();
    }

}
