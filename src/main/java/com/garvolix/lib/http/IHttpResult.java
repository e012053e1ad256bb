/*
 * Result contract: whether the request succeeded and its error message as text.
 */
package com.garvolix.lib.http;

public interface IHttpResult {

    public boolean isOk();

    public String errorMsg();
}
