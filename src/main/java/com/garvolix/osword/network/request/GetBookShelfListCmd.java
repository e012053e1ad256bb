/*
 * GET command for a page of the user's bookshelf at a fixed path; USER_ID, PAGE_NUM and PAGE_COUNT
 * name the keys callers put in params. Replies are handled as text and parsed by
 * GetBookShelfListResponse into a GetBookShelfListResult.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

public class GetBookShelfListCmd extends BaseHttpGetCmd {
	
	private static final String CMD_URL = "/app/bookshelf/list"; // 列表url
	
	public final static String USER_ID = "userId"; // 用户id
	
	public final static String PAGE_NUM = "pageNum"; // 页码
	
	public final static String PAGE_COUNT = "numPerPage"; // 每页显示数量

	
	/**
	 * Version is fixed at "1.0"; params are passed through unchanged.
	 */
	public static GetBookShelfListCmd create(Context context, RequestParameters params) {
		return new GetBookShelfListCmd("1.0", CMD_URL, params);
	}
	
	public GetBookShelfListCmd(String version, String url, RequestParameters params) {
		super(version, url, params);
	}
	
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new GetBookShelfListResponse();
	}

	@Override
	protected String getUrlAction() {
		// The path never varies; unlike the article-detail command, no parameter is moved into it.
		return  CMD_URL;
	}

}
