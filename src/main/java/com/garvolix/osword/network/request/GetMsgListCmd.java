/*
 * POST command for the message list at a fixed path, with PAGE, NUM and LAST_TIME naming the keys
 * callers put in params. It extends BaseHttpPostCmd where the other commands here extend the GET
 * base. Replies are handled as text and parsed by GetMsgListResponse.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpPostCmd;

public class GetMsgListCmd extends BaseHttpPostCmd {
	
	private static final String CMD_URL = "/app/message/list"; // 列表url
	
	public final static String LAST_TIME = "createTime"; // 最后修改时间
	
	public final static String NUM = "num"; // 显示数目
	
	public final static String PAGE = "page"; // 页码

	
	/**
	 * Version is fixed at "1.0"; params are passed through unchanged.
	 */
	public static GetMsgListCmd create(Context context, RequestParameters params) {
		return new GetMsgListCmd("1.0", CMD_URL, params);
	}
	
	public GetMsgListCmd(String version, String url, RequestParameters params) {
		super(version, url, params);
	}
	
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new GetMsgListResponse();
	}

	@Override
	protected String getUrlAction() {
		// The path is constant; no parameter is moved into it.
		return  CMD_URL;
	}

}
