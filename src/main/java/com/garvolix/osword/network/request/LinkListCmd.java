package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

/**
 * GET command for the link list. Its reply is parsed by LinkListResponse.
 */
public class LinkListCmd extends BaseHttpGetCmd {

	private static final String CMD_URL = "/app/links";
	/**
	 * Key that the caller puts into params. The command adds nothing itself.
	 */
	public static final String NUMBER = "num";
	
	public static LinkListCmd create(Context context, RequestParameters params) {
		return new LinkListCmd("1.0", CMD_URL, params);
	}

	public LinkListCmd(String version, String url, RequestParameters params) {
		super(version, url, params);
	}

	@Override
	protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
		return new TextResponseHandler(this);
	}

	@Override
	protected IResponse<?> newResponse() {
		return new LinkListResponse();
	}

	@Override
	protected String getUrlAction() {
		return CMD_URL;
	}
	/**
	 * Unlike the other commands here, this one uses its own host (system property osword.links)
	 * rather than the inherited base URL, so changing the shared base does not move it.
	 */
	@Override
    public String getBaseUrl() {
        return System.getProperty("osword.links", "http://server.example:8080/police");
    }
}
