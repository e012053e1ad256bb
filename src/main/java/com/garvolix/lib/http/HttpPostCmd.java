package com.garvolix.lib.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.osword.base.BaseApplication;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpPostCmd extends HttpCommand {

    private RequestParameters mRequestParam;

    /**
     * Usually, you can call this function when you want
     * to invoke the interface, which does not need the validation
     * information in advance.
     *
     * @param version the version you want
     * @param requestParam the params you will send to the server
     */
    public HttpPostCmd(String version, String url, RequestParameters requestParam) {
        this(version, url, requestParam, false);
    }

    /**
     * @param version the version you want
     * @param requestParam the params you will send to the server
     * @param url the request url
     * @param isNeedVerify whether the session id is added to the params
     */
    public HttpPostCmd(String version, String url, RequestParameters requestParam, boolean isNeedVerify) {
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

        if (param == null) {
            client.post(getUrl(), handler);
        } else {
            try {
                // 将参数转为JSON, 以UTF-8创建StringEntity对象
                HttpEntity stringEntity = new StringEntity(paramsToJsonString((RequestParameters) param), RequestParameters.UTF8);

                client.post(BaseApplication.getAppContext(), getUrl(), stringEntity, RequestParameters.CONTENT_TYPE_JSON, handler);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected RequestParameters getRequestParam() {
        return this.mRequestParam;
    }


    private String paramsToJsonString(RequestParameters param) {
        String str = "";
        if (param == null) {
            return str;
        }

        JSONObject job = new JSONObject();
        List<BasicNameValuePair> plist = param.getParamsPairList();
        try {
            for (int i = 0; i < plist.size(); i++) {
                BasicNameValuePair p = plist.get(i);
                job.put(p.getName(), p.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return job.toString();
    }
}
