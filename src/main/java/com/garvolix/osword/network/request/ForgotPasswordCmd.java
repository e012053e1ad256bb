/*
 * Posts to the fixed path "/app/account/sendemail" for the forgot-password flow, with the account
 * passed under the "email" key. A TextResponseHandler reads the reply and ForgotPasswordResponse
 * parses it.
 */
package com.garvolix.osword.network.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.IResponseHandler;
import com.garvolix.lib.http.RequestParameters;
import com.garvolix.lib.http.TextResponseHandler;
import com.garvolix.osword.network.base.BaseHttpPostCmd;

public class ForgotPasswordCmd extends BaseHttpPostCmd {

    private final static String CMD_URL = "/app/account/sendemail";

    // 忘记密码
    public final static String ACCOUNT = "email";            //参数

    /**
     * The context is not used, and the version is always "1.0".
     */
    public static ForgotPasswordCmd create(Context context, RequestParameters params) {
        return new ForgotPasswordCmd("1.0", CMD_URL, params);
    }

    protected ForgotPasswordCmd(String version, String urlSuffix, RequestParameters params) {
        // This is the only command here that calls the four-argument superclass constructor,
        // passing true. What the flag does is decided in BaseHttpPostCmd.
        super(version, urlSuffix, params, true);
    }

    @Override
    protected IResponseHandler<ResponseHandlerInterface> newResponseHandler() {
        return new TextResponseHandler(this);
    }

    @Override
    protected IResponse<?> newResponse() {
        return new ForgotPasswordResponse();
    }

    @Override
    protected String getUrlAction() {
        // The path is fixed, and the email stays among the request parameters.
        return CMD_URL;
    }
}
