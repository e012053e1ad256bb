/*
 * Requests the advertisement list by POST to the fixed path "/app/index/advertisement", with the
 * caller's parameters passed through unchanged. The reply is read as text by a TextResponseHandler
 * and parsed by GetAdvListResponse into a GetAdvListResult.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpPostCmd;

/**
 * 获取广告列表
 */
public class GetAdvListCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "/app/index/advertisement";

    /**
     * The context is unused, and the version is always "1.0".
     */
    public static GetAdvListCmd create(Context context, RequestParameters args) {
        return new GetAdvListCmd("1.0", CMD_URL, args);
    }

    public GetAdvListCmd(String version, String urlSuffix, RequestParameters params) {
        super(version, urlSuffix, params);
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new GetAdvListResponse();
    }

    @Override
    protected String getUrlAction() {
        // Nothing is taken from the parameters, so the URL is the same for every call.
        return CMD_URL;
    }
}
