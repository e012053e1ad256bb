/*
 * Builds the GET command for the article list under one label. create passes the fixed endpoint
 * and the caller's parameters to the base command. The base command's hooks then supply a text
 * handler, a BookStoreListResponse parser and a path ending in the label id.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

public class BookStoreListCmd extends BaseHttpGetCmd {

    public static final String PAGE_NUM = "pageNum";
    public static final String PAGE_COUNT = "numPerPage";
    /**
     * Paging keys stay in the query, while labelId is moved into the path by getUrlAction.
     */
    public static final String LABEL_ID = "labelId";
    /**
     * Kept so getUrlAction can read and strip labelId; it is the same object passed to the base
     * class.
     */
    private RequestParameters mParams;

    private static final String CMD_URL = "/app/article/label/";

    public static BookStoreListCmd create(Context context,
                                          RequestParameters params) {
        return new BookStoreListCmd("1.0", CMD_URL, params);
    }

    public BookStoreListCmd(String version, String url, RequestParameters params) {
        super(version, url, params);
        mParams = params;
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BookStoreListResponse();
    }

    @Override
    protected String getUrlAction() {
        // the label id goes into the path instead of the query parameters
        String labelId = mParams.getStringParamsValue(LABEL_ID);
        // Removing the key also changes the caller's parameter object, so reusing it needs labelId
        // set again. With labelId "15" the action becomes "/app/article/label/15".
        mParams.remove(LABEL_ID);
        return CMD_URL + labelId;
    }
}
