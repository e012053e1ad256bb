/*
 * Completion listener that parses the command's response and posts one of two runnables to a
 * Handler, after giving it a binding built by the subclass's newIModelBinding. The transport
 * state, the parser and isResponseSucceed pick the path. The runnables are kept and reused, so
 * each completion overwrites the binding left by the previous one.
 */
package com.garvolix.osword.network.getmodel;

import android.os.Handler;

import com.garvolix.lib.http.HttpCommand;
import com.garvolix.lib.http.ICompleteListener;
import com.garvolix.lib.http.IHttpResult;
import com.garvolix.lib.http.IResponse;
import com.garvolix.lib.http.ResponseParserException;

public abstract class AbsBaseHttpComplete implements ICompleteListener {
	private RefreshUiRunnable mSuccessRunnable = null;
	private RefreshUiRunnable mFailedRunnable = null;
	private Handler mHandler = null;

	public AbsBaseHttpComplete(final Handler handler,
			final RefreshUiRunnable successRunnable,
			final RefreshUiRunnable failRunnable) {
		this.mSuccessRunnable = successRunnable;
		this.mFailedRunnable = failRunnable;
		this.mHandler = handler;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void complete(final HttpCommand cmd, final HttpCommand.HttpResult result) {
		IResponse<?> resp = cmd.getResponse();

		if (HttpCommand.HttpResult.State.HTTP_SUCCESS == result.getState()) {
			try {
				resp.parse(result.getRespData());
			} catch (ResponseParserException e) {
				e.printStackTrace();
				// A parse error yields a binding built from null rather than from the response
				// result.
				mFailedRunnable.setBinding(newIModelBinding(null));
				mHandler.post(mFailedRunnable);
				return;
			}
			if (isResponseSucceed(resp)) {
				mSuccessRunnable.setBinding(newIModelBinding(resp.getResult()));
				mHandler.post(mSuccessRunnable);
			} else {
				mFailedRunnable.setBinding(newIModelBinding(resp.getResult()));
				mHandler.post(mFailedRunnable);
			}
		} else {
			// Transport failure skips parse, so the binding wraps whatever getResult returns
			// before parsing; for the response classes here that is the freshly constructed
			// result.
			mFailedRunnable.setBinding(newIModelBinding(resp.getResult()));
			mHandler.post(mFailedRunnable);
		}
	}

	/**
	 * Subclasses may override this; the default requires the result to implement IHttpResult.
	 */
	protected boolean isResponseSucceed(final IResponse<?> response) {
		IHttpResult result = (IHttpResult) response.getResult();
		return result.isOk();
	}

	protected abstract IModelBinding<?, ?> newIModelBinding(Object result);
}
