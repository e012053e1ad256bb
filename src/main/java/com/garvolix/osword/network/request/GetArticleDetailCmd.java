/*
 * Builds the GET command for one article's detail: the article id is taken out of the parameters
 * and becomes the last path segment, and the remaining parameters go with the request. Replies are
 * handled as text and parsed by GetArticleDetailResponse into a GetArticleDetailResult.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

public class GetArticleDetailCmd extends BaseHttpGetCmd {
	
	private static final String CMD_URL = "/app/article/"; // 文章详情url
	
	public static final String ARTICLE_ID = "uuid"; // 文章id
	
	public static final String USER_ID = "userId"; // 用户id
	
	public static final String ARTICLE_FLAG = "flag"; // 标志
	
	public static final String CHAPTER_PAGE = "pageNum"; // 章节数目集合的页码
	
	public static final String CHAPTER_NUM = "numPerPage"; // 每页显示数目
	
	/**
	 * Version is fixed at "1.0"; params should already hold ARTICLE_ID for getUrlAction to move
	 * into the path.
	 */
	public static GetArticleDetailCmd create(Context context,
			RequestParameters params) {
		return new GetArticleDetailCmd("1.0", CMD_URL, params);
	}

	public GetArticleDetailCmd(String version, String url,
			RequestParameters params) {
		super(version, url, params);
		// Holds the same parameter object passed to the base class, so removing the id here also
		// removes it from the request.
		this.mParams = params;
	}
	
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new GetArticleDetailResponse();
	}
	
	// 文章id拼接到路径中，不再作为查询参数发送
	@Override
	protected String getUrlAction() {
		// Read before the remove below, because after it the id is gone from the parameters.
		// Example: uuid "a1" gives "/app/article/a1".
		String itemId = mParams.getStringParamsValue(ARTICLE_ID);
		mParams.remove(ARTICLE_ID);
		return CMD_URL +  itemId;
	}
	
	private RequestParameters mParams;
	
}
