/*
 * Builds the GET command for one ranking's article list. create passes the fixed endpoint and the
 * caller's parameters to the base command. The base command then calls the hooks below to get a
 * text response handler, a BSRankListResponse parser and the final request path.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

public class BSRankListCmd extends BaseHttpGetCmd {

    /**
     * Paging keys stay in the query, while rankingId is taken out by getUrlAction.
     */
    public static final String PAGE_NUM = "pageNum";
    public static final String PAGE_COUNT = "numPerPage";
    public static final String RANK_ID = "rankingId";
    /**
     * Kept so getUrlAction can read and strip the ranking id; it is the same object passed to the
     * base class.
     */
    private RequestParameters mParams;

    private static final String CMD_URL = "/app/article/ranking/";

    public static BSRankListCmd create(Context context,
                                       RequestParameters params) {
        return new BSRankListCmd("1.0", CMD_URL, params);
    }

    public BSRankListCmd(String version, String url, RequestParameters params) {
        super(version, url, params);
        mParams = params;
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BSRankListResponse();
    }

    @Override
    protected String getUrlAction() {
        // the ranking id goes into the path instead of the query parameters
        String rankId = mParams.getStringParamsValue(RANK_ID);
        // remove changes the caller's own parameter object, so reusing it for another ranking
        // needs rankingId set again. With rankingId "7" the action becomes
        // "/app/article/ranking/7".
        mParams.remove(RANK_ID);
        return CMD_URL + rankId;
    }
}
