/*
 * Describes the article search request: its server path, the parameter names callers fill in, and
 * which response handler and parser the base command is given. Callers build parameters keyed by
 * the constants below, then call create; the reply text is later parsed by
 * SearchResultListResponse.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpPostCmd;

public class SearchResultListCmd extends BaseHttpPostCmd {
	private static final String CMD_URL = "/app/article/search";

	/**
	 * Keys callers use in the RequestParameters handed to create: search word, page number and
	 * items per page.
	 */
	public static final String SEARCH_KEY = "word";

	public static final String PAGE_NUM = "page";

	public static final String PAGE_COUNT = "num";

	/**
	 * Fixes the version at "1.0" and the path at CMD_URL, passing the caller's parameters through
	 * as given.
	 */
	public static SearchResultListCmd create(Context context,
			RequestParameters params) {
		return new SearchResultListCmd("1.0", CMD_URL,
				params);
	}

	public SearchResultListCmd(String version, String cmd,
			RequestParameters params) {
		super(version, cmd, params);
	}

	/**
	 * A text handler is paired with the JSON parser below, which turns the reply's text into a
	 * SearchResultListResult.
	 */
	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new SearchResultListResponse();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
}
