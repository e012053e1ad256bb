/*
 * Builds OtherPlatformLoginData from a third-party login result by copying the header, platform,
 * username and uuid from the result's item. getResult is called once per field, so it must return
 * a non-null item each time.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.OtherPlatformLoginResult;

public class OtherPlatformLoginModelBinding implements
		IModelBinding<OtherPlatformLoginData, OtherPlatformLoginResult> {

	private OtherPlatformLoginResult mResult = null;

	public OtherPlatformLoginModelBinding(OtherPlatformLoginResult result) {
		mResult = result;
	}

	@Override
	public OtherPlatformLoginData getDisplayData() {
		OtherPlatformLoginData platformModel = new OtherPlatformLoginData();
		platformModel.setHeader(mResult.getResult().getHeader());
		platformModel.setPlatform(mResult.getResult().getPlatform());
		platformModel.setUsername(mResult.getResult().getUsername());
		platformModel.setUuid(mResult.getResult().getUuid());
		return platformModel;
	}

}
