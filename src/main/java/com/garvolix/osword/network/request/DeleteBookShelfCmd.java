/*
 * Builds the POST command that deletes one bookshelf entry by moving the "uuid" parameter into the
 * last segment of the request path. Replies are read as text by a TextResponseHandler bound to
 * this command and parsed by a DeleteBookShelfResponse.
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
 * 删除书籍
 */
public class DeleteBookShelfCmd extends BaseHttpPostCmd {

    /**
     * This is the same object handed to the superclass, kept so that getUrlAction can read the id
     * and strip it out.
     */
    private RequestParameters mParams;

    // 参数
    public static final String USER_ID = "userId";
    public static final String BOOK_ID = "uuid";

    // 地址
    private static final String CMD_URL = "/app/bookshelf/delete/";

    /**
     * The context is not used, and the version is always "1.0".
     */
    public static DeleteBookShelfCmd create(Context context, RequestParameters params) {
        return new DeleteBookShelfCmd("1.0", CMD_URL, params);
    }

    public DeleteBookShelfCmd(String version, String urlSuffix, RequestParameters params) {
        super(version, urlSuffix, params);
        mParams = params;
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DeleteBookShelfResponse();
    }

    @Override
    protected String getUrlAction() {
        // This reads the id and then removes it from the shared params object. For example, uuid
        // "42" gives "/app/bookshelf/delete/42", and the id is no longer among the remaining
        // parameters.
        String bookId = mParams.getStringParamsValue(BOOK_ID);
        mParams.remove(BOOK_ID);
        return CMD_URL + bookId;
    }
}
