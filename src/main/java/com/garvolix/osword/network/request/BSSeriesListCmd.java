/*
 * Builds the GET command for the series list. Unlike the other commands here, it moves nothing
 * into the path: every caller parameter is sent as given, and the parsing is left to
 * BSSeriesListResponse.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

public class BSSeriesListCmd extends BaseHttpGetCmd {

    /**
     * There is no trailing slash, because no id is appended to this endpoint.
     */
    private static final String CMD_URL = "/app/article/series";

    public static BSSeriesListCmd create(Context context,
                                         RequestParameters params) {
        return new BSSeriesListCmd("1.0", CMD_URL, params);
    }

    public BSSeriesListCmd(String version, String url, RequestParameters params) {
        super(version, url, params);
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BSSeriesListResponse();
    }

    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }
}
