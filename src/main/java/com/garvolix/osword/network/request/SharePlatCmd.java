/*
 * Describes the request for an article's share platforms: its path, the article id parameter name,
 * and the text handler and SharePlatResponse parser the base command is given.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpPostCmd;

public class SharePlatCmd extends BaseHttpPostCmd {
	/**
	 * The path ends with a slash, unlike the search path.
	 */
	private static final String CMD_URL = "/app/openwith/";

	/**
	 * Key under which callers put the article id in the parameters passed to create.
	 */
	public static final String ARTICLE_ID = "articleId";

	/**
	 * Fixes the version at "1.0"; the parameters are passed through as given.
	 */
	public static SharePlatCmd create(Context context, RequestParameters params) {
		return new SharePlatCmd("1.0", CMD_URL, params);
	}

	public SharePlatCmd(String version, String cmd, RequestParameters params) {
		super(version, cmd, params);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new SharePlatResponse();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
}
