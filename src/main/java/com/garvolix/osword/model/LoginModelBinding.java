/*
 * Copies a login result into a new LoginData on each getDisplayData call; convertResult fills the
 * passed object in place and needs mResult.getResult() to be non-null.
 */
package com.garvolix.osword.model;

import com.garvolix.osword.network.getmodel.IModelBinding;
import com.garvolix.osword.network.request.LoginResult;

public class LoginModelBinding implements
		IModelBinding<LoginData, LoginResult> {

	private LoginResult mResult = null;

	public LoginModelBinding(LoginResult result) {
		mResult = result;
	}

	@Override
	public LoginData getDisplayData() {
		LoginData data = new LoginData();
		convertResult(data);
		return data;
	}

	private void convertResult(LoginData data) {
		LoginResult.LoginItemResult result = mResult.getResult();
		// The icon becomes the avatar and platform_code becomes the platform; the other fields
		// keep their names.
		data.setAvatar(result.getIcon());
		data.setEmail(result.getEmail());
		data.setPhone(result.getPhone());
		data.setUuid(result.getUuid());
		data.setUsername(result.getUsername());
		data.setPlatform(result.getPlatform_code());
	}

}
