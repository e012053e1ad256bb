/*
 * POST command that adds a work to a user's collection at /app/collect/add. create fixes version
 * "1.0" and the url, and the base class joins the server address with getUrlAction. newResponse
 * supplies the AddCollectionResponse, whose parse decides success by comparing the reply code with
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
 * 说明 : 加入收藏
 * 
 */
public class AddCollectionCmd extends BaseHttpPostCmd {
    /**
     * These values equal HttpConst.COLLECTION_ARTICLE and COLLECTION_VOICE.
     */
    public static final String FLAG = "flag";// 收藏标识 0文章，1声音
    /**
     * The work ID goes under "uuid", as in AddClickCountCmd and unlike "articleId" in
     * AddBookShelfCmd.
     */
    public static final String ARTICLE_ID = "uuid";// 作品ID
    public static final String USER_ID = "userId";// 用户ID

    private static final String CMD_URL = "/app/collect/add";

    /**
     * The context is ignored. The API version is fixed at "1.0" and CMD_URL is passed as the url.
     */
    public static AddCollectionCmd create(final Context context,
            final RequestParameters requestParameters) {
        return new AddCollectionCmd("1.0", CMD_URL, requestParameters);
    }

    public AddCollectionCmd(String apiVersion, String url,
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
        return new AddCollectionResponse();
    }

}
