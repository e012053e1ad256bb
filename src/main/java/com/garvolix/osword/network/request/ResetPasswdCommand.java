/*
 * Defines the POST command for /app/account/update, with a text handler and a ResetPasswdResponse
 * parser. create always uses version 1.0 and CMD_URL, the same path that getUrlAction returns.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpPostCmd;

public class ResetPasswdCommand extends BaseHttpPostCmd {

	private static final String CMD_URL = "/app/account/update";
	/**
	 * Public key names for username, password, checkcode and type. Nothing in this class reads
	 * them.
	 */
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String CHECKCODE = "checkcode";
	public static final String TYPE = "type";

	public static ResetPasswdCommand create(Context context,
			RequestParameters params) {
		return new ResetPasswdCommand("1.0", CMD_URL, params);
	}

	/**
	 * Protected, so code outside the package or a subclass goes through create to get the fixed
	 * version and path.
	 */
	protected ResetPasswdCommand(String version, String url,
			RequestParameters params) {
		super(version, url, params);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new ResetPasswdResponse();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}

}
