/*
 * Adapts an add-to-shelf network result to the display-data contract of IModelBinding; each
 * getDisplayData call returns a new AddBookShelfData that has no fields.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.AddBookShelfResult;

/**
 * 
 * Title:添加书架
 */

public class AddBookShelfModelBinding implements IModelBinding<AddBookShelfData,AddBookShelfResult>{
	
	
	public AddBookShelfModelBinding(AddBookShelfResult result){
		
	}
	@Override
	public AddBookShelfData getDisplayData() {
		return new AddBookShelfData();
	}

	
}
