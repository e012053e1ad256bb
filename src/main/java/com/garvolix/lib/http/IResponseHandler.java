/*
 * Exposes a handler of a generic type; AbsResponseHandler fixes that type to
 * ResponseHandlerInterface.
 */
package com.garvolix.lib.http;

public interface IResponseHandler<HandlerType> {

    public HandlerType getResponseHandler();
}
