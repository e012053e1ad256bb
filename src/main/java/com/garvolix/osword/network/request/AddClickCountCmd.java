/*
 * POST command that raises a work's click count at /app/article/click. create fixes version "1.0"
 * and the url, and the base class joins the server address with getUrlAction. newResponse supplies
 * the AddClickCountResponse, whose parse decides success by comparing the reply code with
 * HttpConst.CODE_SUCCESS.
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
 * 增加点击数
 * 
 */
public class AddClickCountCmd extends BaseHttpPostCmd {
    /**
     * Request parameter keys for RequestParameters; FLAG carries the work type.
     */
    public static final String FLAG = "flag";// 作品类型
    /**
     * The work ID goes under "uuid" here, unlike "articleId" in AddBookShelfCmd, so keys cannot be
     * shared between commands.
     */
    public static final String ARTICLE_ID = "uuid";// 作品ID

    private static final String CMD_URL = "/app/article/click";

    /**
     * The context is ignored. The API version is fixed at "1.0" and CMD_URL is passed as the url.
     */
    public static AddClickCountCmd create(final Context context,
            final RequestParameters requestParameters) {
        return new AddClickCountCmd("1.0", CMD_URL, requestParameters);
    }

    public AddClickCountCmd(String apiVersion, String url,
            RequestParameters requestParameters) {
        super(apiVersion, url, requestParameters);
    }

    /**
     * Returns the same path that create passes as url.
     */
    @Override
    protected String getUrlAction() {
        return CMD_URL;
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new AddClickCountResponse();
    }
}
