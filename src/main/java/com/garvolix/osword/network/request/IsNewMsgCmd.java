/*
 * Builds the GET command for /app/message/judge and wires its reply to a text handler and an
 * IsNewMsgResponse parser. create always passes version 1.0 and the same path that getUrlAction
 * returns, so the two agree only while both use CMD_URL.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

public class IsNewMsgCmd extends BaseHttpGetCmd {
	private static final String CMD_URL = "/app/message/judge";
	/**
	 * Exposed for callers that build the params. Nothing in this class reads it.
	 */
	public static final String LAST_TIME = "createTime";

	public static IsNewMsgCmd create(Context context, RequestParameters params) {
		return new IsNewMsgCmd("1.0", CMD_URL, params);
	}

	public IsNewMsgCmd(String version, String url, RequestParameters params) {
	    super(version, url, params);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
	    return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
	    return new IsNewMsgResponse();
	}

	@Override
	protected String getUrlAction() {
	    return CMD_URL;
	}
}
