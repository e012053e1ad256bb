/*
 * Base for POST commands whose address is built at call time: the server address is read from the
 * shared HttpConfig on every call, so a changed address applies to the next request.
 */
package com.garvolix.osword.network.base;

import com.garvolix.lib.http.HttpConfig;
import com.garvolix.lib.http.HttpPostCmd;
import com.garvolix.lib.http.IHttpConfig;
import com.garvolix.lib.http.RequestParameters;

public abstract class BaseHttpPostCmd extends HttpPostCmd {
	public BaseHttpPostCmd(String apiVersion, String url,
			RequestParameters requestParameters) {
		super(apiVersion, url, requestParameters);
	}

	public BaseHttpPostCmd(String apiVersion, String url,
			RequestParameters requestParameters, final boolean isNeedVerify) {
		super(apiVersion, url, requestParameters, isNeedVerify);
	}

	@Override
	public String getBaseUrl() {
	    IHttpConfig config = HttpConfig.getInstance();
		return config.getServerAddress();
	}
	
	@Override
	public String getUrl() {
		// The url constructor argument plays no part here; an action "/app/x" yields the server
		// address directly followed by "/app/x", so the address must not end in a slash.
		return getBaseUrl() + getUrlAction();
	}
}
