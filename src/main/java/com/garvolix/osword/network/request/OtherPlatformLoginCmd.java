/*
 * Defines the POST command for /app/account/other/login, linking a text handler to an
 * OtherPlatformLoginResponse parser. Unlike the other commands here, its constructor takes no URL
 * and always passes CMD_URL, so create and any direct caller reach the same path at version 1.0.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpPostCmd;

public class OtherPlatformLoginCmd extends BaseHttpPostCmd{

	private static final String CMD_URL = "/app/account/other/login";
	
	/**
	 * Public key strings for openId, username, header and platform. Nothing in this class reads
	 * them.
	 */
	public static final String KEY_LOGIN_PLATFORM_OPENID = "openId";
    public static final String KEY_LOGIN_PLATFORM_USERNAME = "username";
    public static final String KEY_LOGIN_PLATFORM_HEADER = "header";
    public static final String KEY_LOGIN_PLATFORM_PLATFORM = "platform";
	public static OtherPlatformLoginCmd create(Context context, RequestParameters params){
		return new OtherPlatformLoginCmd("1.0", params);
	}
	
	/**
	 * Callers cannot choose the path. It is always CMD_URL, matching getUrlAction.
	 */
	public OtherPlatformLoginCmd(String version, RequestParameters params) {
		super(version, CMD_URL, params);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new OtherPlatformLoginResponse();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	

}
