/*
 * Base class for a command that sends one HTTP request through a shared loopj client and reports
 * how it ended. execute runs onPreExecute, onExecute and onPostExecute in that order on the
 * caller's thread, and subclasses issue the request in onExecute. A one-permit semaphore links the
 * calls: onPreExecute takes the permit, and waitForComplete blocks until invokeComplete or cancel
 * releases it. The response handler and the response object come from subclass factories and are
 * cached.
 */
package com.garvolix.lib.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.util.concurrent.Semaphore;

public abstract class HttpCommand implements IHttpCommand {

    // The library runs every request in the client's one HttpContext, where concurrent requests
    // overwrite each other's connection; each request gets its own context on top of it.
    private static AsyncHttpClient mClient = new AsyncHttpClient() {
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType,
                ResponseHandlerInterface responseHandler, Context context) {
            // A BasicHttpContext with a parent reads unset attributes from the shared context but
            // keeps its own attributes locally, so per-request state stays separate.
            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest,
                    contentType, responseHandler, context);
        }
    };
    private String mVersion = null;
    /**
     * The single fair permit stands for a request in flight.
     */
    private final Semaphore mSemaphore = new Semaphore(1, true);
    private IResponseHandler<ResponseHandlerInterface> mHandler = null;
    private IResponse<?> mResponse = null;
    private ICompleteListener mCompleteListener = null;
    private IProgressListener mProgressListener = null;

    public HttpCommand(String version) {
        this.mVersion = version;
    }

    protected AsyncHttpClient getAsyncHttpClient() {
        return mClient;
    }

    @Override
    public void execute() {
        onPreExecute(null);
        onExecute(null);
        onPostExecute(null);
    }

    protected void onPreExecute(Object executeParam) {
        // The result is ignored, so execution goes on even when the permit is already held.
        mSemaphore.tryAcquire();
    }

    protected void onPostExecute(Object executeParam) {

    }

    protected void onExecute(Object executeParam) {

    }

    @Override
    public boolean waitForComplete() throws InterruptedException {
        // This consumes the permit, so a second wait on the same run blocks again; it returns true
        // or ends with InterruptedException.
        mSemaphore.acquire();
        return true;
    }

    @Override
    public void cancel(Context context, boolean mayInterruptIfRunning) {
        AsyncHttpClient client = getAsyncHttpClient();
        // A failed tryAcquire means a request holds the permit, so requests tied to the context
        // are cancelled; either way one permit is released, which wakes a waiter.
        if (!mSemaphore.tryAcquire()) {
            client.cancelRequests(context, mayInterruptIfRunning);
        }
        mSemaphore.release();
    }

    public IResponseHandler<ResponseHandlerInterface> getResponseHandler() {
        // Built on the first call and reused, so every caller shares one handler.
        if (mHandler == null) {
            mHandler = newResponseHandler();
        }
        return mHandler;
    }

    protected abstract IResponseHandler<ResponseHandlerInterface> newResponseHandler();

    public IResponse<?> getResponse() {
        if (mResponse == null) {
            mResponse = newResponse();
        }
        return mResponse;
    }

    protected abstract IResponse<?> newResponse();

    public abstract String getBaseUrl();

    protected abstract String getUrlAction();

    public abstract String getUrl();

    public void setCompleteListener(ICompleteListener completeListener) {
        mCompleteListener = completeListener;
    }

    protected ICompleteListener getCompleteListener() {
        return mCompleteListener;
    }

    public void setProgressListener(IProgressListener progressListener) {
        this.mProgressListener = progressListener;
    }

    protected IProgressListener getProgressListener() {
        return this.mProgressListener;
    }

    public void invokeComplete(HttpResult result) {
        ICompleteListener listener = getCompleteListener();
        if (listener != null) {
            listener.complete(this, result);
        }
        // The listener runs first, so it sees the result before any waiter wakes; releasing a held
        // permit lets waitForComplete return.
        if (!mSemaphore.tryAcquire()) {
            mSemaphore.release();
        }
    }

    public boolean invokeProgress(int current, int total, Object object) {
        IProgressListener listener = getProgressListener();
        if (listener != null) {
            // The listener's answer is passed back; with no listener, true is returned.
            return listener.progress(this, current, total, object);
        }
        return true;
    }

    public Object getResult() {
        return getResponse().getResult();
    }

    /**
     * Carries a state plus the raw response data, which the text handler leaves null on failure.
     */
    public static class HttpResult {

        public enum State {
            HTTP_SUCCESS, HTTP_CANCEL, HTTP_FAIL
        }

        private State mState = null;
        private Object mRespData = null;
        public HttpResult(HttpCommand.HttpResult.State state, Object data) {
            mState = state;
            mRespData = data;
        }
        public State getState() {
            return mState;
        }
        public Object getRespData() {
            return mRespData;
        }
    }
}
