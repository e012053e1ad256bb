/*
 * Parses raw response content into a typed result that callers read back.
 */
package com.garvolix.lib.http;

public interface IResponse<ResultType>
{
    public final static String TAG = IResponse.class.getSimpleName();

    public void parse(Object content) throws ResponseParserException;

    public ResultType getResult();
}
