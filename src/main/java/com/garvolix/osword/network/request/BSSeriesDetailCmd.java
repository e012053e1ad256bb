/*
 * Builds the GET command for one series' detail. create passes the fixed endpoint and the caller's
 * parameters to the base command. The base command's hooks then supply a text handler, a
 * BSSeriesDetailResponse parser and a path that ends in the series id.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

public class BSSeriesDetailCmd extends BaseHttpGetCmd {

    public static final String PAGE_NUM = "pageNum";
    public static final String PAGE_COUNT = "numPerPage";
    /**
     * The series is identified by the parameter key "uuid", and getUrlAction moves its value into
     * the path.
     */
    public static final String SERIES_ID = "uuid";
    /**
     * Kept so getUrlAction can read and strip the id; it is the same object given to the base
     * class.
     */
    private RequestParameters mParams;

    private static final String CMD_URL = "/app/article/series/";

    public static BSSeriesDetailCmd create(Context context,
                                           RequestParameters params) {
        return new BSSeriesDetailCmd("1.0", CMD_URL, params);
    }

    public BSSeriesDetailCmd(String version, String url,
                             RequestParameters params) {
        super(version, url, params);
        mParams = params;
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BSSeriesDetailResponse();
    }

    @Override
    protected String getUrlAction() {
        // the series id goes into the path instead of the query parameters
        String seriesId = mParams.getStringParamsValue(SERIES_ID);
        // This removal also changes the caller's parameter object, so reusing it needs uuid set
        // again. With uuid "42" the action becomes "/app/article/series/42", and only the paging
        // keys remain in the query.
        mParams.remove(SERIES_ID);
        return CMD_URL + seriesId;
    }
}
