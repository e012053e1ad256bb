/*
 * Builds the POST command that deletes a message. The "uuid" parameter is taken out of the request
 * parameters and appended to "/app/message/delete/". A TextResponseHandler bound to this command
 * reads the reply, and DeleteMsgResponse parses it.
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
 * 删除消息
 */
public class DeleteMsgCmd extends BaseHttpPostCmd {

    /**
     * This shares the params object with the superclass, and getUrlAction strips the id from it.
     */
    private RequestParameters mParams;

    // 参数
    public static final String MSG_ID = "uuid";

    // 地址
    private static final String CMD_URL = "/app/message/delete/";

    /**
     * The context is unused, and the version is always "1.0".
     */
    public static DeleteMsgCmd create(Context context, RequestParameters params) {
        return new DeleteMsgCmd("1.0", CMD_URL, params);
    }

    public DeleteMsgCmd(String version, String urlSuffix, RequestParameters params) {
        super(version, urlSuffix, params);
        mParams = params;
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new DeleteMsgResponse();
    }

    @Override
    protected String getUrlAction() {
        // For example, uuid "m3" produces "/app/message/delete/m3". After the id is removed from
        // the shared parameters, it travels only in the path.
        String msgId = mParams.getStringParamsValue(MSG_ID);
        mParams.remove(MSG_ID);
        return CMD_URL + msgId;
    }
}
