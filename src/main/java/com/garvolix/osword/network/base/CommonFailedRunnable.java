/*
 * Failure runnable that shows the failed request's message as a long toast, falling back to the
 * generic request-failed string when there is none.
 */
package com.garvolix.osword.network.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.garvolix.osword.R;
import com.garvolix.osword.network.getmodel.AbsBaseRefreshUiRunnable;
import com.garvolix.osword.network.getmodel.IModelBinding;

public class CommonFailedRunnable extends
		AbsBaseRefreshUiRunnable<IModelBinding<String, ?>> {
	private Context mContext;

	public CommonFailedRunnable(final Context context) {
		this.mContext = context;
	}

	@Override
	public void run() {
		// setBinding must have been called before run; the display data is cast to String,
		// matching the IModelBinding<String, ?> bound type.
		IModelBinding<?, ?> modelBinding = getBinding();

		String desc = (String) modelBinding.getDisplayData();
		if (TextUtils.isEmpty(desc)) {
			desc = mContext.getString(R.string.toast_request_failed);
		}
		Toast.makeText(mContext, desc, Toast.LENGTH_LONG).show();
	}
}
