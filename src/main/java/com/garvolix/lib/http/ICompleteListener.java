/*
 * Callback that receives a finished HttpCommand together with its HttpResult.
 */
package com.garvolix.lib.http;

public interface ICompleteListener {

    public void complete(HttpCommand cmd, HttpCommand.HttpResult result);
}
