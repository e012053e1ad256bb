/*
 * Progress callback giving the command, current and total counts and an extra object.
 */
package com.garvolix.lib.http;

public interface IProgressListener {

    public boolean progress(HttpCommand cmd, int current, int total, Object object);
}
