/*
 * Contract for an HTTP command that can be executed, awaited (which may throw
 * InterruptedException) and cancelled with a Context.
 */
package com.garvolix.lib.http;

import android.content.Context;

public interface IHttpCommand {

    public void execute();

    public boolean waitForComplete() throws InterruptedException;

    public void cancel(Context context, boolean mayInterruptIfRunning);
}
