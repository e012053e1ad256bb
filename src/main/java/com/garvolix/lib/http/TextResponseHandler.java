/*
 * Adapts a loopj text handler to an HttpCommand, turning each result into an invokeComplete call
 * on that command.
 */
package com.garvolix.lib.http;

import android.util.Log;

import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

public class TextResponseHandler extends AbsResponseHandler {

    protected final static String TAG = "TextResponseHandler";

    public TextResponseHandler(HttpCommand command) {
        super(command);
    }

    @Override
    public ResponseHandlerInterface getResponseHandler() {
        // Each call creates a new loopj handler, while all of them report to the same command.
        return new TextHttpResponseHandler() {

            @Override
            public void onSuccess(String response) {
                getHttpCommand().invokeComplete(
                    new HttpCommand.HttpResult(
                        HttpCommand.HttpResult.State.HTTP_SUCCESS, response));
                Log.i(TAG, "onSuccess:" + response);
            }

            @Override
            public void onFailure(String response, Throwable error) {

                // A failure that still carries a body is passed to onSuccess, so it is reported as
                // HTTP_SUCCESS; only a null body gives HTTP_FAIL with null data.
                if (response != null) {
                    onSuccess(response);
                    Log.i(TAG, "onFailure:" + response);
                } else
                    getHttpCommand().invokeComplete(
                            new HttpCommand.HttpResult(
                                    HttpCommand.HttpResult.State.HTTP_FAIL, response));

                Log.i(TAG, "onFailure:" + response);
            }
        };
    }
}
