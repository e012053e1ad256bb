/*
 * Defines the POST command for /app/account/register, joining a text handler to a RegisterResponse
 * parser. create fixes version 1.0 and CMD_URL, and getUrlAction returns that same path.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpPostCmd;

public class RegisterCommand extends BaseHttpPostCmd {

	private static final String CMD_URL = "/app/account/register";
	/**
	 * Public key names for the username, password and checkcode entries. This class only declares
	 * them.
	 */
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String CHECKCODE = "checkcode";

	public static RegisterCommand create(Context context,
			RequestParameters params) {
		return new RegisterCommand("1.0", CMD_URL, params);
	}

	/**
	 * Protected, so callers outside the package use create, which supplies the fixed version and
	 * path.
	 */
	protected RegisterCommand(String version, String url,
			RequestParameters params) {
		super(version, url, params);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new RegisterResponse();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

}
