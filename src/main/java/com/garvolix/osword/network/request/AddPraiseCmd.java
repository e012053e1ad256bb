/*
 * POST command that raises a work's praise count at /app/praise/click. create fixes version "1.0"
 * and the url, and the base class joins the server address with getUrlAction. newResponse supplies
 * the AddPraiseResponse, whose parse decides success by comparing the reply code with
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
 * 增加点赞数
 * 
 */
public class AddPraiseCmd extends BaseHttpPostCmd {
    /**
     * Keys differ from the other commands: the type goes under "classification" and the work ID
     * under "fkId".
     */
    public static final String FLAG = "classification";// 作品类型
    public static final String ARTICLE_ID = "fkId";// 作品ID
    /**
     * Unlike the bookshelf and collection commands, this one defines a device ID key and no user
     * ID key.
     */
    public static final String DEVICE_ID = "deviceId";// 设备ID

    private static final String CMD_URL = "/app/praise/click";

    /**
     * The context is ignored. The API version is fixed at "1.0" and CMD_URL is passed as the url.
     */
    public static AddPraiseCmd create(final Context context,
            final RequestParameters requestParameters) {
        return new AddPraiseCmd("1.0", CMD_URL, requestParameters);
    }

    public AddPraiseCmd(String apiVersion, String url,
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
        return new AddPraiseResponse();
    }
}
