/*
 * Sends user feedback as a POST to the fixed path "/app/feedback/add" with the caller's
 * parameters, whose keys are given by PARAM_CONTACT and PARAM_CONTENT. A TextResponseHandler reads
 * the reply and FeedBackResponse parses it.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpPostCmd;

public class FeedBackCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "/app/feedback/add";

    // 意见反馈
    public final static String PARAM_CONTACT = "contact";    //联系方式
    /**
     * Unlike the delete commands, nothing is removed from the parameters, so the contact and
     * content values are left in the request parameters as given.
     */
    public final static String PARAM_CONTENT = "content";    //反馈内容

    /**
     * The context is ignored, and the version is fixed at "1.0".
     */
    public static FeedBackCmd create(Context context, RequestParameters params) {
        return new FeedBackCmd("1.0", CMD_URL, params);
    }

    protected FeedBackCmd(String version, String urlSuffix, RequestParameters params) {
        super(version, urlSuffix, params);
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new FeedBackResponse();
    }

    @Override
    protected String getUrlAction() {
        // The path never depends on the parameters.
        return CMD_URL;
    }
}
