/*
 * Builds the GET command for a voice article list. create passes the fixed endpoint and the
 * caller's parameters to the base command. The base command's hooks then supply a text handler, a
 * BSVoiceListResponse parser and a path ending in the voice type.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpGetCmd;

public class BSVoiceListCmd extends BaseHttpGetCmd {

    public static final String PAGE_NUM = "pageNum";
    public static final String PAGE_COUNT = "numPerPage";
    /**
     * Paging keys stay in the query, while voiceType is moved into the path by getUrlAction.
     */
    public static final String VOICE_TYPE = "voiceType";
    /**
     * Kept so getUrlAction can read and strip voiceType; it is the same object the base class
     * holds.
     */
    private RequestParameters mParams;

    private static final String CMD_URL = "/app/article/voice/";

    public static BSVoiceListCmd create(Context context,
                                        RequestParameters params) {
        return new BSVoiceListCmd("1.0", CMD_URL, params);
    }

    public BSVoiceListCmd(String version, String url, RequestParameters params) {
        super(version, url, params);
        mParams = params;
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new BSVoiceListResponse();
    }

    @Override
    protected String getUrlAction() {
        // the voice type goes into the path instead of the query parameters
        String type = mParams.getStringParamsValue(VOICE_TYPE);
        // The removal also changes the caller's parameter object, so reusing it needs voiceType
        // set again. With voiceType "2" the action becomes "/app/article/voice/2".
        mParams.remove(VOICE_TYPE);
        return CMD_URL + type;
    }
}
