/*
 * GET command for the user's collection list at a fixed path; USER_ID and FLAG name the keys
 * callers put in params. Replies are handled as text and parsed by GetCollectionListResponse into
 * the GetCollectionListResult that GetCollectionListComplete casts.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

public class GetCollectionListCmd extends BaseHttpGetCmd {
	
	private static final String CMD_URL = "/app/collect/list"; // 列表url
	
	public final static String USER_ID = "userId"; // 用户id
	
	public final static String FLAG = "flag"; // 标志
	
	/**
	 * Version is fixed at "1.0"; params are passed through unchanged.
	 */
	public static GetCollectionListCmd create(Context context, RequestParameters params) {
		return new GetCollectionListCmd("1.0", CMD_URL, params);
	}
	
	public GetCollectionListCmd(String version, String url, RequestParameters params) {
		super(version, url, params);
	}
	
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new GetCollectionListResponse();
	}

	@Override
	protected String getUrlAction() {
		// The path is constant; no parameter is moved into it.
		return  CMD_URL;
	}

}
