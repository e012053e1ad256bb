/*
 * GET command for the home article list at a fixed path, with NUM naming the key for how many
 * items to show. Replies are handled as text and parsed by HomeArticleListResponse into a
 * HomeArticleListResult.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

public class HomeArticleListCmd extends BaseHttpGetCmd {
	
	private static final String CMD_URL = "/app/article/index"; // 列表
	
	public static final String NUM = "num"; // 显示数目
		
	/**
	 * Version is fixed at "1.0"; params are passed through unchanged.
	 */
	public static HomeArticleListCmd create(Context context, RequestParameters params) {
		return new HomeArticleListCmd("1.0", CMD_URL, params);
	}
	
	public HomeArticleListCmd(String version, String url, RequestParameters params) {
		super(version, url, params);
	}
	
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new HomeArticleListResponse();
	}

	@Override
	protected String getUrlAction() {
		// The path is constant; no parameter is moved into it.
		return  CMD_URL;
	}

}
