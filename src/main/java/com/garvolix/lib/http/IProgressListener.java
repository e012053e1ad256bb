package com.garvolix.lib.http;

public interface IProgressListener {

    /**
     * @return false to stop the command
     */
    public boolean progress(HttpCommand cmd, int current, int total, Object object);
}
