/*
 * Abstract response handler for the loopj async HTTP library that keeps the HttpCommand it was
 * created for; subclasses supply getResponseHandler.
 */
package com.garvolix.lib.http;

import com.loopj.android.http.ResponseHandlerInterface;

public abstract class AbsResponseHandler implements IResponseHandler<ResponseHandlerInterface> {

    private HttpCommand mCommand = null;

    public AbsResponseHandler(HttpCommand command) {
        mCommand = command;
    }

    public HttpCommand getHttpCommand() {
        return mCommand;
    }
}
