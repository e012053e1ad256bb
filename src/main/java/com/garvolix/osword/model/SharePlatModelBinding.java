/*
 * Adapts the share-platform result to the binding interface, returning a new, empty SharePlatData
 * on each call.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.SharePlatResult;

public class SharePlatModelBinding implements
		IModelBinding<SharePlatData, SharePlatResult> {

	/**
	 * Unlike the result fields of the other bindings, this one has package access rather than
	 * private.
	 */
	SharePlatResult mResult = null;

	public SharePlatModelBinding(SharePlatResult result) {
		mResult = result;
	}

	@Override
	public SharePlatData getDisplayData() {
		return new SharePlatData();
	}

}
