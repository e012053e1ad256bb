package com.garvolix.lib.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public abstract class HttpGetCmd extends HttpCommand {

    private RequestParameters mRequestParam;

    /**
     * Usually, you can call this function when you want
     * to invoke the interface, which does not need the validation
     * information in advance.
     *
     */
    public HttpGetCmd(String version, String url, RequestParameters requestParam) {
        this(version, url, requestParam, false);
    }

    /**
     * @param version the version you want
     * @param requestParam the params you will send to the server
     * @param url the request url
     * @param isNeedVerify whether the session id is added to the params
     */
    public HttpGetCmd(String version, String url, RequestParameters requestParam, boolean isNeedVerify) {
        super(version);
        if (isNeedVerify) {
            requestParam.add(HttpConfig.SESSION_ID, HttpConfig.getInstance().getSessionId());
        }
        mRequestParam = requestParam;
    }


    @Override
    protected void onExecute(Object executeParam) {
        AsyncHttpClient client = getAsyncHttpClient();
        RequestParams param = getRequestParam();

        ResponseHandlerInterface handler = getResponseHandler().getResponseHandler();

        handler.setUseSynchronousMode(true);
        if (param == null)
            client.get(getUrl(), handler);
        else
            client.get(getUrl(), getRequestParam(), handler);
    }

    protected RequestParameters getRequestParam() {
        return this.mRequestParam;
    }

}
