/*
 * POST command that adds a work to a user's bookshelf at /app/bookshelf/add. create fixes version
 * "1.0" and the url, and the base class joins the server address with getUrlAction. newResponse
 * supplies the AddBookShelfResponse, whose parse sets success from the reply code.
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
 * 加入书架
 * 
 */
public class AddBookShelfCmd extends BaseHttpPostCmd {
    /**
     * Request parameter keys; callers put the user and work IDs in RequestParameters under exactly
     * these names.
     */
    public static final String USER_ID = "userId";// 用户ID
    public static final String ARTICLE_ID = "articleId";// 作品ID

    private static final String CMD_URL = "/app/bookshelf/add";

    /**
     * The context is ignored. The API version is fixed at "1.0" and CMD_URL is passed as the url.
     */
    public static AddBookShelfCmd create(final Context context,
            final RequestParameters requestParameters) {
        return new AddBookShelfCmd("1.0", CMD_URL, requestParameters);
    }

    public AddBookShelfCmd(String apiVersion, String url,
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
        return new AddBookShelfResponse();
    }

}
