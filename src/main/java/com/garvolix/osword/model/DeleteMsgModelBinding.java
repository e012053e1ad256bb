/*
 * Meets IModelBinding for the delete-message request; each getDisplayData call returns a new
 * DeleteMsgData with no fields, whatever result was passed in.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.DeleteMsgResult;

/**
 * 
 * Title:删除消息
 */

public class DeleteMsgModelBinding implements IModelBinding<DeleteMsgData, DeleteMsgResult> {
    public DeleteMsgModelBinding(DeleteMsgResult result){
    }
    @Override
    public DeleteMsgData getDisplayData() {
        return new DeleteMsgData();
    }

}
