/*
 * Builds the POST command that deletes a collected article. The "uuid" parameter becomes the last
 * segment of the path, the reply is read as text through a TextResponseHandler, and a
 * DeleteCollectionResponse parses it.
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
 * 删除文章
 */
public class DeleteCollectionCmd extends BaseHttpPostCmd {

    /**
     * This is the same params object passed to super, kept so the article id can be read and
     * removed when the URL is built.
     */
    private RequestParameters mParams;

    // 参数
    public static final String ARTICLE_ID = "uuid";

    // 地址
    private static final String CMD_URL = "/app/collect/delete/";

    /**
     * The context is ignored, and the version is fixed at "1.0".
     */
    public static DeleteCollectionCmd create(Context context, RequestParameters params) {
        return new DeleteCollectionCmd("1.0", CMD_URL, params);
    }

    public DeleteCollectionCmd(String version, String urlSuffix, RequestParameters params) {
        super(version, urlSuffix, params);
        mParams = params;
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DeleteCollectionResponse();
    }

    @Override
    protected String getUrlAction() {
        // This moves the id from the parameters into the path. For example, uuid "a7" gives
        // "/app/collect/delete/a7", and the key is removed from the shared params object, so it
        // does not remain as a separate parameter.
        String articleId = mParams.getStringParamsValue(ARTICLE_ID);
        mParams.remove(ARTICLE_ID);
        return CMD_URL + articleId;
    }
}
